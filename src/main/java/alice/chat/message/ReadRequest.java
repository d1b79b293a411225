/*
 * Sends the given time string as "alice.chat.read" to mark user messages read, and the reply
 * triggers nothing.
 */
package alice.chat.message;

import java.util.HashMap;

import app.faq.command.ApiRequest;
import app.mqtt.topic.ApiResponse;

/**
 * Read user messages.
 */
public final class ReadRequest extends ApiRequest {

    public ReadRequest(String time) {
        params = new HashMap<>();
        params.put("time", time);
        commandName = "alice.chat.read";
    }

    @Override
    public void handleResponse(ApiResponse results) {
    }

}
