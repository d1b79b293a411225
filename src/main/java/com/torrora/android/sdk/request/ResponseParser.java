/*
 * Two static helpers that post a parameter map to fixed endpoint paths through the ApiClient
 * singleton and return its JSON reply.
 */
package com.torrora.android.sdk.request;

import java.util.Map;

import org.json.JSONObject;

public class ResponseParser {


    public static JSONObject postGooglePlayVerify(Map<String, String> params) {
        return ApiClient.getInstance().post("/v1/user/postGooglePlayVerify ", params);
    }

    public static JSONObject createOrder(Map<String, String> params) {
        return ApiClient.getInstance().post("/v1/auth/createOrder", params);
    }


}
