/*
 * Connection helpers for the chat client. They check device connectivity, rebuild the MQTT session
 * when chat settings report a lost link, and configure the MQTT client with host, TLS, credentials
 * and a last-will logout message. They also turn incoming publishes into command maps and send the
 * login message with any queued messages. State lives in static fields shared across the process,
 * such as the pending-message JSON and the loggedIn flag.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.ljoy.chatbot.ChatMainActivity;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.net.ssl.SSLContext;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.MQTT;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.chat.SdkUtils;
import elva.window.AppState;
import chat.ui.ChatFragment;
import app.mqtt.topic.ApiResponse;
import app.mqtt.topic.ChatSettings;
import app.mqtt.topic.MqttTopic;
import alice.chat.message.LoginRequest;
import elva.util.CommonUtil;
import util.helpers.DebugLog;

public class NetworkUtils {

    public static boolean autoReconnect;
    /**
     * JSON array text of messages to resend at login. When it is empty, sendLoginMessage builds
     * nothing to send.
     */
    public static String pendingMessages = "";
    public static String cachedHost = "";
    /**
     * Set by sendLoginMessage: true after a login was sent or skipped on purpose, false when there
     * was nothing to send.
     */
    public static boolean loggedIn;
    public static String ipAddress;
    public static boolean sessionReady;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager is treated the same as having no active network.
        NetworkInfo networkInfo = cm != null ? cm.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returns true only when the device has an active network and the chat settings report
     * connected. With no network it shows a toast. With a dropped chat link it tears down the
     * session and starts a reconnect. Both of those cases return false.
     */
    public static boolean ensureConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm != null ? cm.getActiveNetworkInfo() : null;
        if (networkInfo == null || !networkInfo.isConnected()) {
            Context appCtx = context.getApplicationContext();
            Toast.makeText(appCtx,
                    appCtx.getString(CommonUtil.getResourceId(appCtx, "string", "break_off_remind")),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        ChatSettings chatSettings = ChatSettings.getInstance();
        // The "disconnect" string only marks the not-connected case that the next line checks.
        String connState = !chatSettings.isConnected ? "disconnect" : "";
        if (connState.equalsIgnoreCase("disconnect")) {
            // This uses the same reset sequence as buildMessageMap's special error code: clear
            // connectRequested, disconnect, then restart.
            ChatSettings.connectRequested = false;
            ChatSettings.getInstance().disconnect();
            autoReconnectServer();
            return false;
        }
        return true;
    }

    /**
     * Restarts the chat session through whichever host UI exists, preferring the full activity
     * over the overlay fragment. Show type 3 passes true to start and any other type passes false.
     * If neither UI exists, nothing happens.
     */
    public static void autoReconnectServer() {
        ChatMainActivity chatActivity = SdkUtils.chatActivity;
        ChatFragment chatFragment = SdkUtils.overlayView;
        if (chatActivity != null) {
            LogUtils.logError("Elva", DebugLog.newBuilder("autoReconnectServer chatActivity.getShowType():").append(chatActivity.getShowType()).toString());
            boolean server = chatActivity.getShowType() == 3;
            ChatSettings.getInstance().start(server);
            return;
        }
        if (chatFragment != null) {
            LogUtils.logError("Elva", DebugLog.newBuilder("autoReconnectServer chatFragment.getShowType():").append(chatFragment.getShowType()).toString());
            boolean server = chatFragment.getShowType() == 3;
            ChatSettings.getInstance().start(server);
        }
    }

    public static MQTT createMqttClient(MqttTopic topic, String uuid, String extra) throws URISyntaxException, KeyManagementException, NoSuchAlgorithmException {
        MQTT mqtt = new MQTT();
        // The will topic is the topic path plus "/logout"; for example, path a/b gives a/b/logout.
        // The broker publishes the {'type':3} message there if the client drops without a clean
        // disconnect.
        UTF8Buffer willTopic = Buffer.utf8(topic.topicPath() + "/logout");
        mqtt.setWillTopic(willTopic);
        mqtt.setWillMessage(Buffer.utf8("{'type':3}"));
        String host = ChatSettings.serverHost;
        if (CommonUtil.isNullOrEmpty(host)) {
            host = "mqtt.chat-host.example";
        }
        int port = ChatSettings.mqttPort;
        if (port == 0) port = 1883;
        boolean secure = port != 1883;
        if (secure) {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key and trust managers make SSLContext use the platform defaults.
            sslContext.init(null, null, new SecureRandom());
            mqtt.setSslContext(sslContext);
            mqtt.setHost(new URI("ssl://" + host + ":" + port));
            LogUtils.logError("Elva", "mqtt.mIp:" + host + "  mqtt.Host:" + port);
        } else {
            mqtt.setHost(new URI("tcp://" + host + ":" + port));
            LogUtils.logError("Elva", "mqtt.mIp:" + host + "  mqtt.Host:" + port);
        }
        LogUtils.getInstance().debugPrint(DebugLog.newBuilder("Elva connect to host: ").append(mqtt.getHost()).toString());
        mqtt.setUserName(uuid);
        // The password is the md5Hex of the uuid rather than a separate value passed in.
        mqtt.setPassword(CommonUtil.md5Hex(uuid));
        String clientId = "android_" + uuid + "_" + extra + "_host";
        mqtt.setClientId(clientId);
        // Connect attempts and reconnect attempts are each capped at 5.
        mqtt.setConnectAttemptsMax(5L);
        mqtt.setReconnectAttemptsMax(5L);
        return mqtt;
    }

    /**
     * Takes the last topic segment as the command, so topic x/y/chat gives cmd "chat", and wraps a
     * non-blank JSON payload as params. Returns null when the payload is not valid JSON or carries
     * an errorCode. The code EE0000EE also resets the session and reconnects. A blank payload
     * yields a map holding only cmd.
     */
    public static java.util.Map<String, Object> buildMessageMap(UTF8Buffer topic, Buffer payload) {
        String[] parts = topic.toString().split("/");
        String cmd = parts[parts.length - 1];
        // The payload bytes are decoded with the platform default charset.
        String payloadStr = new String(payload.toByteArray());
        java.util.Map<String, Object> result = new HashMap<>();
        result.put("cmd", cmd);
        if (payloadStr.trim().length() > 0) {
            ApiResponse response;
            try {
                response = new ApiResponse(new JSONObject(payloadStr));
                if (response.hasKey("errorCode")) {
                    String errorCode = response.getString("errorCode");
                    LogUtils.getInstance().debugPrint("Elva Mqtt onPublish Listener has errorCode " + errorCode);
                    if (errorCode.equals("EE0000EE")) {
                        ChatSettings.connectRequested = false;
                        ChatSettings.getInstance().disconnect();
                        autoReconnectServer();
                    }
                    return null;
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
                return null;
            }
            result.put("params", response);
        }
        return result;
    }

    /**
     * Returns at once when already logged in or when force is true. Otherwise it builds a login
     * object from pendingMessages. If there is nothing to send, or skip is set, it only records
     * loggedIn: true for skip, false otherwise. A sent login goes through a LoginRequest built
     * with type 1, and loggedIn then becomes true.
     */
    public static void sendLoginMessage(boolean force, boolean skip) throws JSONException {
        if (AppState.instance.isLoggedIn() || force) return;
        JSONObject loginObj = new JSONObject();
        String json = "";
        String pendingStr = pendingMessages;
        if (!CommonUtil.isNullOrEmpty(pendingStr)) {
            JSONArray pendingArray = null;
            try {
                pendingArray = new JSONArray(pendingStr);
                loginObj.put("re_type", 1);
                loginObj.put("msgs", pendingArray);
                loginObj.put("chat_private", "{}");
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
            json = loginObj.toString();
            LogUtils.getInstance().debugPrint("Elva MQTT.makeLoginMessage() json=" + json);
        }
        boolean shouldSend = !CommonUtil.isNullOrEmpty(json);
        if (!shouldSend || skip) {
            if (skip) {
                loggedIn = true;
            } else {
                loggedIn = false;
            }
            return;
        }
        java.util.Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", 1);
        LoginRequest request = new LoginRequest(map);
        request.handleResponse(new ApiResponse(new JSONObject(json)));
        loggedIn = true;
    }
}
