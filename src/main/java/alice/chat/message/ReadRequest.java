package alice.chat.message;

import java.util.HashMap;

import chatsdk.client.core.api.ApiRequest;
import chatsdk.client.core.data.common.ApiResponse;

/**
 * Read user messages.
 */
public final class ReadRequest extends ApiRequest {

    /**
     * time is sent as given; the response is ignored.
     */
    public ReadRequest(String time) {
        params = new HashMap<>();
        params.put("time", time);
        action = "alice.chat.read";
    }

    @Override
    public void execute(ApiResponse results) {
    }

}
