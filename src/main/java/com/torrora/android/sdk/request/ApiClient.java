package com.torrora.android.sdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.resource.PasswordEncoder;
import com.torrora.android.sdk.utils.log.QGLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts a request's form fields to the SDK backend: the base URL (setting qg_base_url) plus the
 * trimmed path. Returns the reply's JSON, or null when the backend cannot be reached or answers
 * no JSON.
 */
public class ApiClient {

    public static class Holder {
        public static final ApiClient INSTANCE = new ApiClient();
    }

    public String baseUrl;

    public static ApiClient getInstance() {
        return Holder.INSTANCE;
    }

    public JSONObject request(String path, Map<String, String> params) {
        return post(path, params);
    }

    public JSONObject post(String path, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            if (TextUtils.isEmpty(baseUrl)) {
                Context context = QuickGameManager.getInstance().appContext;
                baseUrl = PasswordEncoder.getString(context, "qg_base_url");
            }
            conn = (HttpURLConnection) new URL(baseUrl + path.trim()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(RequestBuilder.encodeUrlParams(params).toString().getBytes("UTF-8"));
            out.close();
            return RequestBuilder.parseResponse(conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream());
        } catch (Exception e) {
            QGLog.e("QGApiClient", path + ": " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
