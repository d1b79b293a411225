/*
 * Sends a user message to an agent as "chat.private", passing the image flag on when it is set.
 * Buffered logs are attached only while logsUploaded is false, and that flag is then set until
 * EvaluateRequest clears it after a rating. The reply is ignored.
 */
package alice.chat.message;

import android.util.Log;

import app.faq.command.ApiRequest;
import app.mqtt.topic.ApiResponse;
import elva.window.AppState;
import app.ui.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发送信息给坐席人员
 */
public class PrivateChatRequest extends ApiRequest {

    public PrivateChatRequest(String message, String imgFlag) {

        params = new HashMap<>();
        params.put("msg", message);

        // imgFlag must be non-null. Only "1" is forwarded, and any other value sends no flag.
        if (imgFlag.equals("1")) {
            params.put("imgFlag", imgFlag);
        }

        commandName = "chat.private";

        if (AppState.Holder.INSTANCE.logsUploaded == false) {
            ArrayList<HashMap<String, ?>> logs = null;

            if (LogUtils.logHistory.size() == 0) {
                logs = null;
            } else {
                logs = new ArrayList<HashMap<String, ?>>();
                // The size is read once and the buffer is drained from the front in order. An
                // empty-buffer exception is logged and the loop goes on, and clear() then drops
                // any entries still present.
                int count = LogUtils.logHistory.size();
                for (int k = 0; k < count; k++) {
                    try {
                        logs.add(LogUtils.logHistory.removeFirst());
                    } catch (NoSuchElementException e) {
                        Log.d("ElvaLog", "Exception No Such Element", e);
                    }
                }
                LogUtils.logHistory.clear();
            }

            if (logs != null && logs.size() > 0) {
                String logsJson;
                if (logs.size() == 0) {
                    logsJson = "";
                } else {
                    JSONArray array = new JSONArray();
                    for (HashMap<String, ?> log : logs) {
                        // Each log map becomes one JSON object, and the objects are sent together
                        // as a JSON array string under "logs".
                        array.put(new JSONObject(log));
                    }
                    logsJson = array.toString();
                }
                params.put("logs", logsJson);
            }

            // This is set even when there were no logs, so later messages skip log collection.
            AppState.Holder.INSTANCE.logsUploaded = true;
        }
    }
    @Override
    public void handleResponse(ApiResponse results) {

    }

}
