package app.faq.response;

/**
 * Flat message data holder. Strings start null, flags false and numbers 0 until assigned.
 */
public class ChatMessage {
    public String appName;
    public String deviceId;
    public String sender;
    public String note;
    public String text;
    public String label;
    public String token;
    public String region;
    public String url;
    public String content;
    public String channel;
    public String locale;
    public String serviceUrl;
    public String name;
    public String title;
    public String key;
    public String hash;
    public String path;
    public String messageId;
    public String extra;

    public boolean enabled;
    public boolean visible;

    public int status;
    public int count;
    public int retryCount;
    public int maxSize;
    public int versionCode;
    public int priority;
    public int level;
    public int index;
    public int retries;

    public int slot;
    public int sequence;

    /**
     * The getters return fields exactly as stored, with no fallback values.
     */
    public String getServiceUrl() {
        return serviceUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getRegion() {
        return region;
    }

    public int getVersionCode() {
        return versionCode;
    }

}
