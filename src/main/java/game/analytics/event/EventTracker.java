package game.analytics.event;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one identity type's identify and track calls to the GameAnalysis backend (setting
 * ga_base_url), as JSON posts to /identify and /track. The identified id is kept in the tracker's
 * SharedPreferences under identifyKey, so the next start can reuse it.
 */
public class EventTracker {
    public final String name;
    public final String product;
    public final String type;
    public final String baseUrl;
    public String identifyId;
    public SharedPreferences sharedPreferences;
    public String identifyKey;

    public EventTracker(Context context, String name, String product, String type) {
        this.name = name;
        this.product = product;
        this.type = type;
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        identifyKey = type + "_identify";
        int id = context.getResources().getIdentifier("ga_base_url", "string", context.getPackageName());
        baseUrl = id == 0 ? "" : context.getString(id);
    }

    public void identify(String id, JSONObject properties) {
        identifyId = id;
        sharedPreferences.edit().putString(identifyKey, id).commit();
        send("/identify", null, properties);
    }

    public void track(String event, JSONObject properties) {
        send("/track", event, properties);
    }

    private void send(String path, String event, JSONObject properties) {
        HttpURLConnection conn = null;
        try {
            JSONObject body = new JSONObject();
            body.put("app", name);
            body.put("product", product);
            body.put("type", type);
            body.put("identify", identifyId);
            if (event != null) {
                body.put("event", event);
            }
            body.put("time", System.currentTimeMillis());
            body.put("properties", properties);
            conn = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            Log.d("EvsaNorEvent", path + " " + (event == null ? "" : event) + ": " + conn.getResponseCode());
        } catch (JSONException | java.io.IOException e) {
            Log.d("EvsaNorEvent", path + " failed: " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
