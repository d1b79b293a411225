/*
 * Carries one chat message's text, link, reply, rating and status fields as public members, with
 * five plain getters. Nothing here sets or checks any field, so a filled message depends entirely
 * on the code that builds it.
 */
package app.faq.response;

public class ChatMessage {
    /**
     * Unassigned string fields stay null; readers must handle that.
     */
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
    public String receiver;
    public String gmName;
    public String msg;
    public String question;
    public String timeStamp;
    public String sendTime;
    public String startStr;
    public String urlTitle;
    public String urlContent;
    public String url2Title;
    public String url2Content;
    public String url2Extra;
    public String url2Key;
    public String actionStr;
    public String replyStr;
    public String tagName;
    public String originalData;
    public String drawableName;
    public String criticText;
    public String storeReviewText;
    public String replyId;
    public String replyValue;

    /**
     * Flags default to false until set.
     */
    public boolean enabled;
    public boolean visible;
    public boolean localImage;
    public boolean replyTypeFlag;
    public boolean uploading;

    /**
     * Numeric fields default to 0, so a message that was never filled in reads as status 0, type 0
     * and so on.
     */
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
    public int type;
    public int messageType;
    public int commentStatus;
    public int startFlag;
    public int urlFlag;
    public int url2Flag;
    public int actionFlag;
    public int imgFlag;
    public int voice;
    public int tagId;
    public int rating;
    public int selectedOption;
    public int subType;
    public int replyState;

    /**
     * The getters return the fields as stored, with no defaults or conversion.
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
