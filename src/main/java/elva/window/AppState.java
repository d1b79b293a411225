package elva.window;

import app.faq.response.ChatInfo;
import app.faq.response.ChatTitleInfo;
import app.faq.response.NameValuePair;
import app.faq.response.ResponseBody;
import app.mqtt.topic.ChatSettings;

/**
 * The support SDK's one state holder: app and player info set up by the facade (d.e.a.m.at), the
 * FAQ load flags, and the chat screen's state. Holder, AppConfig, state and session name the same
 * instance.
 */
public final class AppState {
    public static final AppState instance = new AppState();
    public static final AppState state = instance;
    public static final AppState session = instance;

    public static class Holder {
        public static final AppState INSTANCE = AppState.instance;
        public static final AppState instance = AppState.instance;
        public static final AppState config = AppState.instance;
        public static final AppState AppConfig = AppState.instance;
    }

    public static class AppConfig {
        public static final AppState instance = AppState.instance;
    }

    public static class DeviceInfo {
        public String deviceId;
        public String advertiseId;
    }

    public final ChatTitleInfo titleInfo = new ChatTitleInfo();
    public final ChatInfo chatInfo = new ChatInfo();
    public final ChatInfo userInfo = chatInfo;
    public final DeviceInfo deviceInfo = new DeviceInfo();
    public final NameValuePair defaultPlayer = new NameValuePair();

    /** Root of the FAQ and AIML files; ends with "/". */
    public String dataPath;
    public String language;
    public String debugFlag;
    public String serverDomain;
    /** Set when the facade has set the SDK up. */
    public boolean initialized;
    /** Set once an init answer has been applied. */
    public boolean available;
    public boolean faqLoaded;
    public boolean regionFaqLoaded;
    public boolean secondaryFaqLoaded;
    public boolean useDeviceId;
    public boolean collectStorageInfo;
    public boolean collectBattery;

    public boolean autoEnterChat;
    public boolean loginPending;
    public boolean logsUploaded;
    public boolean storeReview;
    public boolean storeReviewEnabled;
    public int defaultRating = 5;
    public int unreadCount;
    public ResponseBody evaluationInfo;
    public int chatStatus;
    public int gotoState;
    public boolean isBusy;
    public boolean isOffline;
    public boolean isRequestingBot;

    private AppState() {
    }

    public void setChatStatus(int status) {
        chatStatus = status;
    }

    /** The chat runs when the SDK has been set up. */
    public boolean isDisabled() {
        return !initialized;
    }

    /** True once the chat session's login reply has been handled. */
    public boolean isLoggedIn() {
        return ChatSettings.mqttTypeStatus == 5;
    }

    public void refreshConfig() {
        available = true;
    }

    public String getSessionId() {
        return dataPath + "aiml/" + language;
    }
}
