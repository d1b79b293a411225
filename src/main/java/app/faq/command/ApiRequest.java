/*
 * Base type for requests: a subclass sets commandName and fills params, and the sender calls
 * handleResponse with the reply.
 */
package app.faq.command;

import app.mqtt.topic.ApiResponse;

import java.util.Map;

public abstract class ApiRequest {

    public String commandName;

    public Map<String, Object> params;

    public ApiRequest() {
    }

    /**
     * Does nothing by default, so a subclass that ignores replies need not override it.
     */
    public void handleResponse(ApiResponse response) {
    }
}
