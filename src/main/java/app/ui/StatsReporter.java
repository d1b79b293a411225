/*
 * Sends usage statistics and feedback to a support server over HTTP. Form-encoded events go
 * through postEvent, which merges a shared map of device details from parseDeviceInfo with
 * identity fields from AppState. The FAQ tracking methods instead build JSON bodies and post each
 * one on a new thread. parseDeviceInfo should run before events are posted, since until then
 * commonParams adds no device fields.
 */
package app.ui;

import android.text.TextUtils;

import elva.util.CommonUtil;
import elva.window.AppState;
import app.mqtt.topic.ChatSettings;
import app.facade.AppSettings;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StatsReporter {
    /**
     * This map is shared across calls and threads; it is filled by parseDeviceInfo and copied into
     * every form event by addCommonParams.
     */
    public static Map<String, String> commonParams = new HashMap<>();

    /**
     * Posts synchronously on the calling thread: the problem text goes under an empty key, type1
     * "13" tags the event kind and type2 carries the suggestion.
     */
    public static void reportFeedback(String problem, String suggestion) {
        Map<String, String> params = new HashMap<>();
        params.put("", problem);
        params.put("type1", "13");
        params.put("type2", suggestion);
        postEvent(params);
    }

    /**
     * Parse the device info.
     */
    public static void parseDeviceInfo(String info) {
        try {
            // Expects an object with HARDWARE and OTHER objects. A missing key throws and stops
            // the copy, but entries stored before that point stay in commonParams; for example, a
            // missing yearClass leaves the first four set.
            JSONObject jobj = new JSONObject(info);
            JSONObject hardWare = jobj.getJSONObject("HARDWARE");
            JSONObject other = jobj.getJSONObject("OTHER");
            commonParams.put("country_code", other.getString("Country_Code"));
            commonParams.put("device_model", hardWare.getString("Device_Model"));
            commonParams.put("network_type", other.getString("Network_Type"));
            commonParams.put("os_version", other.getString("OS_Version"));
            commonParams.put("year_class", other.getString("yearClass"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackFaqRead(final int publishId, final int type, final int source) {
        // Runs on a new thread so the caller is not blocked; any failure is only printed and
        // nothing is reported back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = ChatSettings.gameId;
                    if (CommonUtil.isNullOrEmpty(url)) {
                        url = "support.example";
                    }

                    JSONObject req = new JSONObject();
                    AppState state = AppState.Holder.config;
                    req.put("publishId", publishId);
                    req.put("type", type);
                    req.put("source", source);
                    req.put("appId", state.titleInfo.getAppId());
                    // In these JSON bodies the platform is sent as the number 2, while form events
                    // send "android".
                    req.put("platform", 2);
                    req.put("language", AppSettings.getInstance().getLanguage());
                    req.put("sdkVersion", "1.5.1");
                    req.put("sdkVersionDetail", "1.5.1.0");
                    // Player and device ids are read from the shared AppState when the thread
                    // runs, not when the method was called.
                    req.put("playerId", state.chatInfo.userId);
                    req.put("deviceId", state.deviceInfo.deviceId);

                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("https://");
                    stringBuilder.append(url);
                    stringBuilder.append("/elva/api/sdktrack/detail");
                    LogUtils.logError("Elva", "statisticsFaqReadedNum req:" + req + "req:" + stringBuilder.toString());

                    HttpPoster http = new HttpPoster(stringBuilder.toString());
                    // The response body is read after the checked post and is only logged.
                    http.postJsonAndCheck(req);
                    String resp = http.readResponse();
                    LogUtils.logError("Elva", "statisticsFaqReadedNum result:" + resp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Post an event to server with the event info.
     */
    public static void postEvent(Map<String, String> params) {
        if (params == null) {
            return;
        }

        // Unlike in the JSON trackers, this setting holds a complete URL. The fallback is also a
        // full address, so after it the emptiness check below always passes.
        String url = ChatSettings.storeReviewFlag;
        if (CommonUtil.isNullOrEmpty(url)) {
            url = "https://support.example" + "/elva/api/point";
        }
        HttpPoster http = null;
        if (!TextUtils.isEmpty(url)) {
            http = new HttpPoster(url);
        }
        if (http == null) {
            return;
        }

        try {
            // This mutates the caller's map, so the map passed in keeps the common fields
            // afterwards.
            addCommonParams(params);
            try {
                http.postForm(params);
                // Reading the response code makes the request complete; the code itself is not
                // checked, and disconnect runs whether or not the post fails.
                http.connection.getResponseCode();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                http.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Map<String, String> addCommonParams(Map<String, String> params) {
        // putAll runs first, so the fixed identity fields below overwrite any same-named keys from
        // commonParams; the map passed in is returned.
        params.putAll(commonParams);
        AppState state = AppState.Holder.config;
        params.put("appId", state.titleInfo.getAppId());
        params.put("platform", "android");
        params.put("sdk_version", "1.5.1");
        params.put("sdkVersionDetail", "1.5.1.0");
        params.put("language", AppSettings.getInstance().getLanguage());
        params.put("deviceid", state.deviceInfo.deviceId);
        params.put("parseRegisterId", state.chatInfo.parseRegisterId);
        params.put("server_id", state.chatInfo.serverId);
        params.put("user_id", state.chatInfo.userId);
        params.put("application_version", state.titleInfo.version);
        return params;
    }

    public static void reportIssue(String problem, String suggestion) {
        Map<String, String> params = new HashMap<>();
        params.put("", problem);
        // Same as reportFeedback except that type1 is "4".
        params.put("type1", "4");
        params.put("type2", suggestion);
        postEvent(params);
    }

    /**
     * Same pattern as trackFaqRead with only the type as a variable field, posted to the list path
     * instead of detail.
     */
    public static void trackFaqOrOpUse(final int type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = ChatSettings.gameId;
                    if (CommonUtil.isNullOrEmpty(url)) {
                        url = "support.example";
                    }

                    JSONObject req = new JSONObject();
                    AppState state = AppState.Holder.config;
                    req.put("type", type);
                    req.put("appId", state.titleInfo.getAppId());
                    req.put("platform", 2);
                    req.put("language", AppSettings.getInstance().getLanguage());
                    req.put("sdkVersion", "1.5.1");
                    req.put("sdkVersionDetail", "1.5.1.0");
                    req.put("playerId", state.chatInfo.userId);
                    req.put("deviceId", state.deviceInfo.deviceId);

                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("https://");
                    stringBuilder.append(url);
                    stringBuilder.append("/elva/api/sdktrack/list");
                    LogUtils.logError("Elva", "statisticsFaqOrOpUseNum req:" + req + "req:" + stringBuilder.toString());

                    HttpPoster http = new HttpPoster(stringBuilder.toString());
                    http.postJsonAndCheck(req);
                    String resp = http.readResponse();
                    LogUtils.logError("Elva", "statisticsFaqOrOpUseNum result:" + resp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void trackFaqReadChecked(final int faqId, final int type, final int source) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = ChatSettings.gameId;
                    if (CommonUtil.isNullOrEmpty(url)) {
                        url = "support.example";
                    }

                    JSONObject req = new JSONObject();
                    AppState state = AppState.Holder.config;
                    // The FAQ id goes under an empty key, and source is left out entirely when it
                    // is 0.
                    req.put("", faqId);
                    req.put("type", type);
                    if (source != 0) {
                        req.put("source", source);
                    }
                    req.put("appId", state.titleInfo.getAppId());
                    req.put("platform", 2);
                    req.put("language", AppSettings.getInstance().getLanguage());
                    req.put("sdkVersion", "1.5.1");
                    req.put("sdkVersionDetail", "1.5.1.0");
                    req.put("playerId", state.chatInfo.userId);
                    req.put("deviceId", state.deviceInfo.deviceId);

                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("https://");
                    stringBuilder.append(url);
                    stringBuilder.append("/elva/api/sdktrack/detail");
                    LogUtils.logError("Elva", "statisticsFaqReadedNum req:" + req + "req:" + stringBuilder.toString());
                    HttpPoster http = new HttpPoster(stringBuilder.toString());
                    http.postJsonAndCheck(req);
                    String resp = http.readResponse();
                    LogUtils.logError("Elva", "statisticsFaqReadedNum result:" + resp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
