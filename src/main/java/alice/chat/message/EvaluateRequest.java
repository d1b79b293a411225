/*
 * Sends a rating, its chosen options and free text as the "alice.chat.evaluate" command. It then
 * passes the reply's "fb" and "rateStore" values to each chat view that exists, the full activity
 * and the overlay fragment.
 */
package alice.chat.message;

import app.faq.command.ApiRequest;
import app.mqtt.topic.ApiResponse;
import app.chat.SdkUtils;
import elva.window.AppState;

import java.util.HashMap;

import org.json.JSONArray;

//评分的请求
    public final class EvaluateRequest extends ApiRequest {

        public EvaluateRequest(int star_index, JSONArray choose_list, String else_msg) {
            params = new HashMap<>();
            params.put("choose_list", choose_list);
            params.put("star_index", star_index);
            params.put("else_msg", else_msg);
            commandName = "alice.chat.evaluate";
        }

        @Override
        public void handleResponse(ApiResponse data) {
            // Clearing this flag makes the next PrivateChatRequest attach the buffered logs again.
            // Reply keys that are missing reach the views as empty strings.
            AppState.Holder.INSTANCE.logsUploaded = false;
            if(SdkUtils.chatActivity != null){
                SdkUtils.chatActivity.onEvaluateResult(data.hasKey("fb") ? data.getString("fb") : "", data.hasKey("rateStore") ? data.getString("rateStore") : "");
            }

            if(SdkUtils.overlayView != null){
                SdkUtils.overlayView.onEvaluateResult(data.hasKey("fb") ? data.getString("fb") : "", data.hasKey("rateStore") ? data.getString("rateStore") : "");
            }

        }
    }
