/*
 * Runs one MQTT chat session and routes the server's commands to the chat activity and the overlay
 * fragment. connectMqtt picks the client identity and builds the options. connectClient then opens
 * a CallbackConnection with MsgListener attached, and the client subscribes to its wildcard topic.
 * sendToServer publishes outgoing ApiRequests to the client topic plus the command name, and
 * requests that expect a reply wait in pendingRequests under that name. Incoming publishes reach
 * MsgListener.onPublish, become a map and go to handleMessage, which answers the matching pending
 * request or updates the UI. Connection state is held in instance fields of the shared instance,
 * while identifiers and flags are static.
 */
package app.mqtt.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.ljoy.chatbot.ChatMainActivity;

import app.faq.response.ChatTitleInfo;
import app.chat.SdkUtils;
import app.ui.IdStore;
import app.ui.LogUtils;
import app.ui.NetworkUtils;

import alice.chat.message.ChatMessageRequestLegacy;
import alice.chat.message.ControlEvent;
import alice.chat.message.LoginRequest;
import alice.chat.message.MessageReceiver;

import app.faq.command.ApiRequest;
import app.facade.AppSettings;

import chat.ui.ChatFragment;

import elva.util.CommonUtil;
import elva.window.AppState;
import elva.window.ElvaLauncher;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

import com.facebook.device.yearclass.YearClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChatSettings {
    public static int mqttPort = 1883;
    public static String serverHost = "wss142.chat.example";
    /**
     * Base address used by buildUrl and buildFaqUrl; the query string is appended to it directly.
     */
    public static String faqUrl = "https://faq.example/elva/mFAQ/show.aspx";

    public static String userId = "";
    public static String deviceId = "";

    public static String appKey = "";
    public static String gameId = "";
    public static String gameUid = "";
    public static String playerName = "";
    public static String serverId = "";
    public static String storeReviewFlag = "";
    public static String clientId = "";
    public static String sessionId = "";
    public static int mqttTypeStatus;
    public static boolean sendFlag;
    public static boolean reportEnabled;
    /**
     * The live connection, assigned in connectClient and set to null by start and disconnect;
     * while it is null, sendToServer drops every request.
     */
    public CallbackConnection mqttClient;
    /**
     * Becomes true only in MsgListener.onConnected and false on disconnect, start or
     * onDisconnected; while it is false, only LoginRequest instances get through sendToServer.
     */
    public boolean isConnected;
    public MqttTopic clientInfo;
    public boolean clearSession;
    public boolean loggedIn;
    /**
     * Counts every successful connection for the life of the instance; once it is above 5, the
     * next onDisconnected calls disconnect.
     */
    public int reconnectCount;
    /**
     * Requests waiting for a reply, keyed by command name. A second request with the same name
     * replaces the first, and handleMessage removes an entry after giving it the reply.
     */
    public static Map<String, ApiRequest> pendingRequests = new HashMap<>();

    public static boolean isEnabled;
    public static boolean isChatActive;
    public static boolean evaluationLoaded;

    public static boolean initialized;
    /**
     * Set by connectClient when fromAuth is true; while it is set, connect and start skip
     * connectMqtt, and only reconnect can still start a connection.
     */
    public static boolean connectRequested;

    public ChatSettings() {
    }

    /**
     * Keeps any existing client and only records the session flag, which buildLoginParams later
     * turns into login type 2 or 1.
     */
    public void connect(boolean clearSession) {
        this.clearSession = clearSession;
        if (!connectRequested) {
            connectMqtt(true);
        }
    }

    /**
     * Unlike connect, drops the current client reference and connection flag so that connectMqtt
     * builds a fresh connection. reportEnabled makes a successful login also start the chat
     * message request.
     */
    public void start(boolean isStartResume) {
        reportEnabled = true;
        clearSession = isStartResume;
        isConnected = false;
        mqttClient = null;

        if (!connectRequested) {
            connectMqtt(true);
        }

    }

    /**
     * INSTANCE is created when Holder is first initialised, which the JVM does once under its
     * class initialisation lock.
     */
    public static class Holder {
        public static final ChatSettings INSTANCE = new ChatSettings();
    }

    public static synchronized ChatSettings getInstance() {
        return Holder.INSTANCE;
    }

    public static void resetUser(String user) {
    }

    /**
     * Shows progress and clears messages in whichever of the two chat UIs exists, then resets
     * sessionReady. fromAuth is passed to the login message builder and decides whether
     * connectClient sets connectRequested.
     */
    public final void connectMqtt(final boolean fromAuth) {
        ChatMainActivity chatActivity = SdkUtils.chatActivity;
        ChatFragment chatFragment = SdkUtils.overlayView;

        if (chatActivity != null) {
            chatActivity.showProgress();
        }
        if (chatFragment != null) {
            chatFragment.showProgress();
        }

        chatActivity = SdkUtils.chatActivity;
        chatFragment = SdkUtils.overlayView;

        if (chatActivity != null) {
            chatActivity.clearMessages();
        }
        if (chatFragment != null) {
            chatFragment.clearMessages();
        }

        NetworkUtils.sessionReady = false;

        // A client that is already connected is kept, so a call in that state only resets the UI
        // and sessionReady.
        if (!isConnected || mqttClient == null) {
            String appId = AppState.Holder.INSTANCE.titleInfo.getAppId();
            String userId = AppState.Holder.INSTANCE.userInfo.userId;
            if (userId == null || userId.equals("")) {
                userId = AppState.Holder.INSTANCE.deviceInfo.deviceId;
            }

            AppState appState = AppState.Holder.INSTANCE;
            // The topic uses the device id when useDeviceId is set. Otherwise it uses the user id,
            // which falls back to the device id when it is null or empty.
            if (appState.useDeviceId) {
                clientInfo = new MqttTopic(appState.deviceInfo.deviceId, appId);
            } else {
                clientInfo = new MqttTopic(userId, appId);
            }

            try {
                // The order matters: connectClient assigns mqttClient, and the subscribe below
                // uses it. Any exception, including the IllegalArgumentException from
                // connectClient, is only printed.
                final MQTT x = NetworkUtils.createMqttClient(clientInfo, appId, userId);
                NetworkUtils.sendLoginMessage(clearSession, fromAuth);
                connectClient(x, fromAuth);

                final MqttTopic selectedTopic = clientInfo;
                // Subscribes to the wildcard form of the client topic at most-once QoS; messages
                // then arrive through MsgListener.onPublish.
                mqttClient.subscribe(new Topic[]{new Topic(new UTF8Buffer(selectedTopic.wildcardPath()), QoS.AT_MOST_ONCE)}, new MqttSubscribeListener(this));

            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serialises request.params to JSON and publishes it to the client topic path plus "/" and the
     * command name. For example, a request named "login" goes to topicPath() + "/login". Nothing
     * is sent without a client, and before the connection is up only LoginRequest passes.
     */
    public void sendToServer(final ApiRequest request) {
        if (mqttClient == null) {
            return;
        }

        if (!isConnected && !(request instanceof LoginRequest)) {
            return;
        }

        JSONObject json = new JSONObject(request.params);
        String jsonBody = json.toString();

        LogUtils.getInstance().debugPrint("Elva sendToServer topic:" + clientInfo.topicPath() + "/" + request.commandName);
        LogUtils.SingletonHolder.INSTANCE.debugPrint("Elva sendToServer json:" + jsonBody);
        try {
            final Callback<Void> listener = new Callback<Void>() {
                @Override
                public void onSuccess(Void value) {
                    LogUtils.getInstance().debugPrint("Elva sendToServer onSuccess " + request.commandName);
                    // A ControlEvent closes the connection as soon as its publish succeeds.
                    if (request instanceof ControlEvent) {
                        disconnect();
                    }

                }

                @Override
                public void onFailure(Throwable error) {
                    LogUtils.getInstance().debugPrint("Elva sendToServer onFailure " + request.commandName);
                    error.printStackTrace();
                }
            };
            mqttClient.publish(clientInfo.topicPath() + "/" + request.commandName, jsonBody.getBytes(), QoS.AT_MOST_ONCE, false, listener);

        } catch (final IllegalStateException e) {
            e.printStackTrace();
            disconnect();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Needs a current activity with network access, or it does nothing. It ignores
     * connectRequested and passes fromAuth false, so it never sets that flag itself.
     */
    public void reconnect(boolean retry) {
        Activity activity = SdkUtils.currentActivity;
        if (activity == null || !NetworkUtils.isNetworkConnected(activity)) {
            return;
        }
        clearSession = retry;
        connectMqtt(false);
    }

    /**
     * Accepts the options only when clean session is on or a non-empty client id is set; otherwise
     * it throws IllegalArgumentException. The result of the connect is reported only through the
     * callback below.
     */
    public final void connectClient(MQTT options, boolean fromAuth) {
        if (options.isCleanSession() || (options.getClientId() != null && options.getClientId().length != 0)) {
            mqttClient = options.callbackConnection();
            mqttClient.listener(new MsgListener());

            final CallbackConnection ref = mqttClient;
            Callback<Void> listener = new Callback<Void>() {
                @Override
                public void onSuccess(Void value) {
                    // isConnected is not changed here; MsgListener.onConnected sets it.
                    mqttTypeStatus = 1;
                    LogUtils.getInstance().debugPrint("Elva connect onSuccess! mqttTypeStatus:" + mqttTypeStatus);
                }

                @Override
                public void onFailure(Throwable error) {
                    // A failed connect resets the status and calls disconnect, which clears
                    // mqttClient when an activity and network are present.
                    mqttTypeStatus = 0;
                    LogUtils.logError("Elva", "connect onFailure! mqttTypeStatus:" + mqttTypeStatus);
                    error.printStackTrace();
                    disconnect();
                }
            };

            // A connection that already has a transport goes down the failure path, so it ends in
            // disconnect.
            if (ref.transport() != null) {
                listener.onFailure(new IllegalStateException("Already connected"));
            } else {
                try {
                    ref.connect(listener);
                } catch (Throwable e) {
                    // Exceptions thrown synchronously by connect go through the same failure
                    // callback as asynchronous ones.
                    listener.onFailure(e);
                }
            }

            // connectRequested is set whether or not the connect attempt succeeds.
            if (fromAuth) {
                connectRequested = true;
            }
            return;
        }

        throw new IllegalArgumentException("The client id MUST be configured when clean session is set to false");
    }

    /**
     * Without a current activity with network access, or without a client, it returns and leaves
     * isConnected and mqttClient unchanged. The reference is cleared right after the disconnect is
     * requested, so later sends are dropped.
     */
    public void disconnect() {
        Activity activity = SdkUtils.currentActivity;
        if (activity == null || !NetworkUtils.isNetworkConnected(activity)) {
            return;
        }
        if (mqttClient == null) {
            return;
        }

        isConnected = false;
        final MqttDisconnectListener listener = new MqttDisconnectListener(this);
        this.mqttClient.disconnect(listener);
        mqttClient = null;
    }

    /**
     * mqttTypeStatus becomes 4 before the loggedIn check, so it changes even when no login is
     * sent. The request is stored under its command name, and the "login" case in handleMessage
     * later hands it the reply.
     */
    public final void sendLoginCommand() {

        mqttTypeStatus = 4;
        LogUtils.getInstance().debugPrint("Elva sendLoginCommand! mqttTypeStatus:" + mqttTypeStatus);
        if (!loggedIn) {
            return;
        }
        boolean isClearSession = clearSession;
        Context activity = SdkUtils.getCurrentActivity();
        final Map<String, Object> params = buildLoginParams(activity, isClearSession);
        // params is null when there is no context or no usable device info; in that case nothing
        // is sent or stored.
        if (params != null) {
            ApiRequest request = new LoginRequest(params);
            sendToServer(request);
            pendingRequests.put(request.commandName, request);
        }
    }

    /**
     * Builds the login payload from AppState. It returns null without a context, or when neither
     * the detailed nor the basic device info gives a non-empty JSON object.
     */
    private Map<String, Object> buildLoginParams(Context context, boolean isClearSession) {
        if (context == null) {
            return null;
        }
        String userId = AppState.Holder.INSTANCE.userInfo.userId;
        if (userId == null || userId.equals("")) {
            userId = AppState.Holder.INSTANCE.deviceInfo.deviceId;
        }
        Map<String, Object> params = new HashMap<>();
        AppState appState = AppState.Holder.INSTANCE;
        if (appState.useDeviceId) {
            params.put("useDeviceId", appState.deviceInfo.deviceId);
        }
        ChatTitleInfo appInfo = AppState.Holder.INSTANCE.titleInfo;
        String appSecret = appInfo.appSecret;
        String appId = appInfo.getAppId();
        params.put("gameId", appId);
        params.put("gameUid", userId);
        Long time = System.currentTimeMillis();
        // securityCode is the MD5 hex of the millisecond time followed by the app secret; for time
        // 123 and secret "s", the string "123s" is hashed. The same time is sent as cmdBaseTime.
        params.put("securityCode", CommonUtil.md5Hex(time + appSecret));
        params.put("userPlayerName", AppState.Holder.INSTANCE.userInfo.userName);
        params.put("cmdBaseTime", Long.toString(time.longValue()));
        params.put("appId", appId);
        params.put("userDisplayName", AppState.Holder.INSTANCE.userInfo.userName);

        JSONObject application = new JSONObject();
        JSONObject hardware = new JSONObject();
        JSONObject other = new JSONObject();
        JSONObject gameInfo = null;
        try {
            application.put("Name", AppState.Holder.INSTANCE.titleInfo.name);
            application.put("Application_Identifier", AppState.Holder.INSTANCE.titleInfo.applicationIdentifier);
            application.put("Application_Version", AppState.Holder.INSTANCE.titleInfo.version);
            application.put("ServerId", AppState.Holder.INSTANCE.userInfo.serverId);
            hardware.put("AdvertiseId", AppState.Holder.INSTANCE.deviceInfo.advertiseId);
            hardware.put("DeviceId", AppState.Holder.INSTANCE.deviceInfo.deviceId);
            hardware.put("Device_Model", Build.MODEL);
            other.put("OS_Version", Build.VERSION.RELEASE);
            other.put("Platform", "android");
            other.put("Language", AppSettings.getInstance().getLanguage());
            other.put("SDK_Version", "1.5.1");
            other.put("sdkVersionDetail", "1.5.1.0");
            other.put("IPAddress", NetworkUtils.ipAddress);
            other.put("parseRegisterId", AppState.Holder.INSTANCE.userInfo.parseRegisterId);
            other.put("yearClass", Integer.toString(YearClass.get(context)));
            // DeviceToken is always present, as an empty string when the token is null or empty.
            if (!CommonUtil.isNullOrEmpty(AppState.Holder.INSTANCE.userInfo.getDeviceToken())) {
                other.put("DeviceToken", AppState.Holder.INSTANCE.userInfo.getDeviceToken());
            } else {
                other.put("DeviceToken", "");
            }
            if (AppState.Holder.INSTANCE.collectStorageInfo) {
                // sizes in GB, rounded to two decimals
                StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
                // Example: 1,000,000 available blocks of 4096 bytes make 4,096,000,000 bytes.
                // Divided by 1,073,741,824 this is about 3.8147, times 100 rounds to 381, which
                // gives 3.81 GB.
                double freeSpace = Math.round((double) (statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong()) / 1.073741824E09 * 100.0) / 100.0;
                double totalSpace = Math.round((double) (statFs.getBlockCountLong() * statFs.getBlockSizeLong()) / 1.073741824E09 * 100.0) / 100.0;
                hardware.put("Free_Space_Phone", freeSpace + " GB");
                hardware.put("Total_Space_Phone", totalSpace + " GB");
            }
            // With a null receiver, registerReceiver registers nothing and returns the current
            // sticky battery broadcast, or null if there is none.
            Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (batteryIntent != null) {
                hardware.put("Battery_Level", CommonUtil.getBatteryLevel(batteryIntent));
                hardware.put("Battery_Status", CommonUtil.getBatteryStatus(batteryIntent));
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                other.put("Carrier", telephonyManager.getNetworkOperatorName());
                other.put("Country_Code", telephonyManager.getSimCountryIso());
            }
            // A SecurityException from the network type lookup only leaves out Network_Type; all
            // other fields stay.
            try {
                other.put("Network_Type", CommonUtil.getNetworkType(context));
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            // An exception before this line leaves gameInfo null, and the basic device info below
            // is used instead.
            gameInfo = new JSONObject();
            String customData = AppState.Holder.INSTANCE.userInfo.customData;
            if (customData != null && !customData.equals("")) {
                gameInfo.put("CUSTOMDATA", AppState.Holder.INSTANCE.userInfo.customData);
            }
            gameInfo.put("APPLICATION", application);
            gameInfo.put("HARDWARE", hardware);
            gameInfo.put("OTHER", other);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (gameInfo != null && !CommonUtil.isNullOrEmpty(gameInfo.toString())) {
            params.put("gameInfo", gameInfo);
        } else {
            JSONObject defaultGameInfo = CommonUtil.buildBasicDeviceInfo();
            if (defaultGameInfo == null || CommonUtil.isNullOrEmpty(defaultGameInfo.toString())) {
                return null;
            }
            params.put("gameInfo", defaultGameInfo);
        }
        // Login type 2 marks a clean-session login and 1 any other.
        if (isClearSession) {
            params.put("type", 2);
        } else {
            params.put("type", 1);
        }
        return params;
    }

    /**
     * Called by MsgListener.onPublish for every message that parses to a non-null map.
     */
    public static void dispatchMap(final ChatSettings chatSettings, final Map msg) {
        chatSettings.handleMessage(msg);
    }

    /**
     * Routes a parsed message by its "cmd" value. When the map is null or neither chat UI exists,
     * only "alice.message.complete" and "logout" do anything: they disconnect.
     */
    public final void handleMessage(final Map<String, Object> map) {
        ChatMainActivity chatActivity = SdkUtils.chatActivity;
        ChatFragment chatFragment = SdkUtils.overlayView;

        if (map == null || (chatActivity == null && chatFragment == null)) {
            if (map != null) {
                final String cmd = (String) map.get("cmd");
                if (cmd != null) {
                    if (cmd.equals("alice.message.complete") || cmd.equals("logout")) {
                        disconnect();
                    }
                }
            }

            return;
        }

        // A params value of any other type throws ClassCastException, which reaches the catch in
        // onPublish.
        final ApiResponse response = (ApiResponse) map.get("params");
        final String cmd = (String) map.get("cmd");

        if (CommonUtil.isNullOrEmpty(cmd)) {
            return;
        }

        switch (cmd) {
            // Hides progress in both UIs. If a login request is pending, it gets the response and
            // is removed. When reportEnabled is set, a ChatMessageRequestLegacy built from the
            // static session id, client id and send flag is then started on the event bus.
            case "login": {
                ChatMainActivity activity1 = SdkUtils.chatActivity;
                ChatFragment chatFragment1 = SdkUtils.overlayView;

                if (activity1 != null) {
                    activity1.hideProgress();
                }
                if (chatFragment1 != null) {
                    chatFragment1.hideProgress();
                }

                ApiRequest request = pendingRequests.get(cmd);
                if (request != null) {

                    mqttTypeStatus = 5;
                    LogUtils.getInstance().debugPrint("Elva Mqtt responseLogin mqttTypeStatus:" + mqttTypeStatus);
                    request.handleResponse(response);
                    pendingRequests.remove(cmd);
                    if (ChatSettings.reportEnabled) {
                        ChatMessageRequestLegacy chatMessageRequest = new ChatMessageRequestLegacy(ChatSettings.sessionId, ChatSettings.clientId, ChatSettings.sendFlag);
                        ElvaLauncher.EventBus.INSTANCE.startTask(chatMessageRequest);
                    }

                }
                break;
            }
            // storeReview becomes true only for the exact value "yes" and false for any other
            // value. A UI that is not chatting gets chat status 1 and mode 3 first, and each
            // present UI gets a system message.
            case "pushOverflagChat": {

                if (response != null) {
                    if (response.hasKey("storeReview")) {
                        System.out.println("Elva PushOverflagChat storeReview:" + response.getString("storeReview"));
                        if (response.getString("storeReview").equals("yes")) {
                            AppState.Holder.INSTANCE.storeReview = true;
                        } else {
                            AppState.Holder.INSTANCE.storeReview = false;
                        }
                    }
                }

                ChatMainActivity logicActivity = chatActivity;
                ChatFragment uiView = chatFragment;

                if (logicActivity != null) {
                    if (!logicActivity.isChatting()) {
                        AppState.Holder.INSTANCE.setChatStatus(1);
                        logicActivity.setMode(3);
                    }
                    logicActivity.addSystemMessage();
                }
                if (uiView != null) {
                    if (!uiView.isChatting()) {
                        AppState.Holder.INSTANCE.setChatStatus(1);
                        uiView.setMode(3);
                    }
                    uiView.addSystemMessage();
                }
                break;
            }
            // Each UI builds its own message list from msg and time, so the item maps are not
            // shared between them. A non-numeric time makes Long.parseLong throw, and onPublish
            // catches it.
            case "pushFormChat": {
                if (response != null) {
                    if (response.hasKey("msg")) {
                        IdStore.networkCode = "8";
                        ChatMainActivity logicActivity = chatActivity;
                        ChatFragment uiView = chatFragment;

                        if (logicActivity != null) {
                            if (!logicActivity.isChatting()) {
                                AppState.Holder.INSTANCE.setChatStatus(1);
                                logicActivity.setMode(3);
                            }
                            for (Map item : MessageReceiver.buildMessageList(response.getString("msg"), Long.parseLong(response.getString("time")))) {
                                logicActivity.sendCustomMessage(item);
                                item.put("question", item.get("msg"));
                                item.put("timeStamp", item.get("timeStamp"));
                                // After an item has been shown, it is tagged as a form-chat
                                // question and queued on the same UI.
                                item.put("pushFormChat", "1");
                                logicActivity.queueMessage(item);
                            }
                        }
                        if (uiView != null) {
                            if (!uiView.isChatting()) {
                                AppState.Holder.INSTANCE.setChatStatus(1);
                                uiView.setMode(3);
                            }
                            for (Map item : MessageReceiver.buildMessageList(response.getString("msg"), Long.parseLong(response.getString("time")))) {
                                uiView.sendCustomMessage(item);
                                item.put("question", item.get("msg"));
                                item.put("timeStamp", item.get("timeStamp"));
                                item.put("pushFormChat", "1");
                                uiView.queueMessage(item);
                            }
                        }
                    }
                }

                break;
            }
            // For each present UI, the AppSettings chat timestamp is updated only when that UI is
            // already chatting and time is present; otherwise the UI first gets chat status 1 and
            // mode 3.
            case "pushChat": {
                if (response != null) {
                    if (response.hasKey("msg")) {
                        ChatMainActivity logicActivity = chatActivity;
                        ChatFragment uiView = chatFragment;

                        if (logicActivity != null) {
                            Map<String, String> newMessage = buildMessageMap(response);
                            if (logicActivity.isChatting()) {
                                if (response.hasKey("time")) {
                                    Long time = response.getLong("time");
                                    if (time != null) {
                                        AppSettings.getInstance().setChatTimeStamp(time.toString());
                                    }
                                }
                            } else {
                                AppState.Holder.INSTANCE.setChatStatus(1);
                                logicActivity.setMode(3);
                            }
                            logicActivity.addNamedMessage(newMessage);
                        }
                        if (uiView != null) {
                            Map<String, String> newMessage2 = buildMessageMap(response);
                            if (uiView.isChatting()) {
                                if (response.hasKey("time")) {
                                    Long time = response.getLong("time");
                                    if (time != null) {
                                        AppSettings.getInstance().setChatTimeStamp(time.toString());
                                    }
                                }
                            } else {
                                AppState.Holder.INSTANCE.setChatStatus(1);
                                uiView.setMode(3);
                            }
                            uiView.receiveMessage(newMessage2);
                        }
                    }
                }

                break;
            }

            // The reply is handed to the pending request of this name and removed; without a
            // pending request it is ignored.
            case "points.read.balance": {
                final ApiRequest request = pendingRequests.get(cmd);
                if (request != null) {
                    request.handleResponse(response);
                    pendingRequests.remove(cmd);
                }
                break;
            }

            // Same handling as the balance reply: only a pending request gets the response, and
            // its entry is then removed.
            case "points.send.reward": {

                final ApiRequest request = pendingRequests.get(cmd);
                if (request != null) {
                    request.handleResponse(response);
                    pendingRequests.remove(cmd);
                }
                break;
            }
            // Any other command is answered only when a request is pending under that name. The
            // entry is removed afterwards, so a second reply with the same name is ignored.
            default:
                if (pendingRequests.containsKey(cmd)) {
                    for (Map.Entry<String, ApiRequest> entry : ChatSettings.pendingRequests.entrySet()) {

                        if (entry.getKey().equals(cmd)) {
                            ApiRequest requestValue = entry.getValue();
                            if (requestValue != null) {
                                requestValue.handleResponse(response);
                            }

                        }
                    }
                    pendingRequests.remove(cmd);
                }
                break;
        }
    }

    /**
     * Copies msg, nickname and time into a string map, with time renamed to timeStamp. imgFlag "1"
     * marks messages that MessageReceiver recognises as image URLs.
     */
    private Map<String, String> buildMessageMap(ApiResponse response) {
        Map<String, String> newMessage = new HashMap<String, String>();
        newMessage.put("msg", response.getString("msg"));

        if (MessageReceiver.isImageUrl(newMessage.get("msg"))) {
            newMessage.put("imgFlag", "1");
        }

        if (response.hasKey("nickname")) {
            newMessage.put("nickname", response.getString("nickname"));
        }
        if (response.hasKey("time")) {
            Long time = response.getLong("time");
            if (time != null) {
                newMessage.put("timeStamp", String.valueOf(time));
            }
        }
        return newMessage;
    }

    /**
     * For faqId "42", language "en" and app id "A", the result is faqUrl +
     * "?type=3&l=en&appid=A&faqid=42".
     */
    public static String buildFaqUrl(String faqId) {
        String faqStr = buildUrl(0x3);
        return faqStr + "&faqid=" + faqId;
    }

    /**
     * The state number, language and app id are inserted without any encoding.
     */
    public static String buildUrl(int state) {
        String language = AppSettings.getInstance().getLanguage();
        String appId = AppState.Holder.INSTANCE.titleInfo.getAppId();
        String url = faqUrl + "?type=" + state + "&l=" + language + "&appid=" + appId;
        return url;
    }

    /**
     * Receives connection events and incoming publishes for the connection that connectClient
     * creates, and updates the outer instance's fields.
     */
    public class MsgListener implements Listener {

        @Override
        public void onConnected() {
            mqttTypeStatus = 1;
            LogUtils.logError("Elva", "MsgListener onConnected mqttTypeStatus:" + mqttTypeStatus);
            isConnected = true;
            reconnectCount = reconnectCount + 1;
        }

        @Override
        public void onDisconnected() {
            mqttTypeStatus = 0;
            isConnected = false;
            LogUtils.logError("Elva", "MsgListener onDisconnected mqttTypeStatus:" + mqttTypeStatus);
            // Once more than five connections have succeeded, a drop calls disconnect, which
            // clears mqttClient if an activity and network are present.
            if (reconnectCount > 5) {
                disconnect();
            }
        }

        @Override
        public void onPublish(UTF8Buffer topic, Buffer msg, Runnable ack) {

            LogUtils.getInstance().debugPrint("Elva Mqtt onPublish Listener 接收成功! topic : " + topic.toString() + " ------ message : " + new String(msg.toByteArray()));
            try {
                // The message is acknowledged before parsing, so one that fails to parse is still
                // acknowledged. Parse and dispatch errors are only logged.
                ack.run();

                Map<String, Object> obj = NetworkUtils.buildMessageMap(topic, msg);
                if (obj != null) {
                    dispatchMap(ChatSettings.this, obj);
                }
            } catch (Exception e) {
                LogUtils.SingletonHolder.INSTANCE.debugPrint("Elva Mqtt onPublish response error:" + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable exception) {
            // Only logs; the connection state is left as it is.
            LogUtils.getInstance().debugPrint("Elva Mqtt onPublish Listener onFailure" + exception.getMessage());
        }
    }
}
