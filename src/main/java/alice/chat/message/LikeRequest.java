/*
 * Sends a like or dislike for the message with the given timestamp as "alice.faq.like". It then
 * reports the echoed timestamp, the vote and the optional feedback to each chat view that exists.
 */
package alice.chat.message;

import app.faq.command.ApiRequest;
import app.mqtt.topic.ApiResponse;
import app.chat.SdkUtils;

import java.util.HashMap;

//点赞点踩的请求
    public final class LikeRequest extends ApiRequest {
        public LikeRequest(String isLike, String timeMillis) {
            params = new HashMap<>();
            params.put("isLike", isLike);
            // The timestamp travels as a long, so a non-numeric string throws
            // NumberFormatException here.
            params.put("timeMillis", Long.parseLong(timeMillis));
            commandName = "alice.faq.like";
        }

        @Override
        public void handleResponse(ApiResponse data) {
            if(SdkUtils.chatActivity != null){
                // The reply must carry "isLike" as a numeric string because it is parsed to int,
                // and "feedback" defaults to "".
                SdkUtils.chatActivity.onLikeResult(data.getLong("timeMillis").toString(), Integer.parseInt(data.getString("isLike")), data.hasKey("feedback") ? data.getString("feedback") : "");
            }

            if(SdkUtils.overlayView != null){
                SdkUtils.overlayView.onLikeResult(data.getLong("timeMillis").toString(), Integer.parseInt(data.getString("isLike")), data.hasKey("feedback") ? data.getString("feedback") : "");
            }

        }
    }
