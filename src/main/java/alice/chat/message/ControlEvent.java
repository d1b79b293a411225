/*
 * Builds the "logout" request sent when a chat session ends, and closes the chat connection once
 * the reply arrives. The constructor fills the inherited params map with the feedback text, logout
 * type, session messages and, when present, tags and device info, and it clears the shared log
 * history straight away. handleResponse runs later, on the reply: it records status 6, logs it and
 * disconnects.
 */
package alice.chat.message;

import app.facade.AppSettings;
import app.faq.command.ApiRequest;
import app.mqtt.topic.ApiResponse;
import app.mqtt.topic.ChatSettings;
import app.ui.LogUtils;
import util.helpers.DebugLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ControlEvent extends ApiRequest {

    public ControlEvent(int logoutType, String content, JSONArray sessionMessages, JSONArray tags) {
        this.params = new HashMap<>();
        this.params.put("feedback", content);
        this.params.put("type", logoutType);
        this.params.put("session_msgs", sessionMessages);
        // Only logout type 1 carries a "gameinfo" object with platform and language; every other
        // type sends without it.
        if (logoutType == 1) {
            Map<String, Object> paramsMap = this.params;
            JSONObject gameInfo = new JSONObject();
            // JSONObject.put declares a checked JSONException, so the catch is needed; the object
            // is added to params even if a put failed.
            try {
                gameInfo.put("platform", "android");
                gameInfo.put("language", AppSettings.getInstance().getLanguage());
            } catch (Exception e) {
                e.printStackTrace();
            }
            paramsMap.put("gameinfo", gameInfo);
        }
        // A null or empty tags array leaves the "tags" key out entirely instead of sending an
        // empty list.
        if (tags != null && tags.length() > 0) {
            this.params.put("tags", tags);
        }
        commandName = "logout";
        // History is cleared when the request is built, before any reply, so it is gone even if
        // the logout never completes.
        LogUtils.logHistory.clear();
    }

    @Override
    public void handleResponse(ApiResponse response) {
        ChatSettings.mqttTypeStatus = 6;
        LogUtils.getInstance().debugPrint(DebugLog.newBuilder("Elva CBLogoutCommand handleResponse mqttTypeStatus:").append(ChatSettings.mqttTypeStatus).toString());
        ChatSettings.getInstance().disconnect();
    }
}
