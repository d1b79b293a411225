/*
 * Initialises chat configuration by POSTing app and device parameters to the init endpoint,
 * falling back through two more endpoints when the reply is empty. If the first reply is empty,
 * the same parameters go to AppState.instance.serverDomain, or to a fixed URL when no domain is
 * set. If that reply is also empty, a ProxyInitTask takes over on its own thread. A usable reply
 * goes through applyResponse and then applySettings, as in HttpInitTask, except that the chat host
 * comes straight from svrip. After that, run may schedule repeated InitRequestTask runs on the
 * supplied Timer every initPeriod seconds.
 */
package app.daltelio.task;

import android.content.Context;
import android.text.TextUtils;

import app.dau.init.InitRequestTask;
import app.facade.AppSettings;
import app.faq.response.ChatTitleInfo;
import app.mqtt.topic.ChatSettings;
import app.mqtt.topic.MqttTopic;
import app.ui.HttpPoster;
import app.ui.NetworkUtils;
import app.ui.StatsReporter;
import elva.faq.task.FaqSecondaryTask;
import elva.message.ConfigHolder;
import elva.util.CommonUtil;
import elva.window.AppState;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

public class InitTask implements Runnable {

    public String serverIp;
    public String faqDataForm;
    public String serverPort;
    public String forumUrl;
    public String forumBestUrl;
    public String storyAimlData;
    public String storyAimlFileName;
    public String faqData;
    public String faqYyData;
    public String faqAimlFileName;
    public String faqAimlData;
    public String pointUrl;
    public boolean rewardEnabled;
    public String operFileName;
    public String showUrl;
    /**
     * Holds a number of seconds. run multiplies it by 1000 because Timer works in milliseconds.
     */
    public long initPeriod;
    public String cdnUrl;
    public String apiDomain;
    public String topic;
    public String vipChatDomain;
    /**
     * buildInitParams creates and fills this map. The fallback post in requestInit sends the same
     * map again.
     */
    public Map<String, String> params;
    public String uploadUrl;
    public Context context;
    public Timer timer;
    /**
     * The device info string from buildInitParams, which requestInit then passes to StatsReporter.
     */
    public String gameInfo;

    public InitTask(Context context, Timer timer) {
        this.context = context;
        this.timer = timer;
    }

    /**
     * Any exception, including one from the first post, is caught and printed here. In that case
     * neither the fallback nor the proxy step is tried.
     */
    public final void requestInit() {

        try {
            String responseStr = buildInitParams();
            if (TextUtils.isEmpty(responseStr)) {
                // Retry over the configured domain or the fixed fallback; if that fails too, use the proxy
                String domain = AppState.instance.serverDomain;
                if (!CommonUtil.isNullOrEmpty(domain)) {
                    String initUrl = String.format("https://%s/elva/api/init", domain);
                    System.out.println("Elva sendHttpRequest fallbackUrl is:" + initUrl);
                    HttpPoster hp = new HttpPoster(initUrl);
                    // The fallback request sends the same body to a different host, so it relies
                    // on buildInitParams having filled params first.
                    hp.postForm(params);
                    responseStr = hp.readResponse();
                } else {
                    HttpPoster hp = new HttpPoster("https://service.example/elva/api/init");
                    System.out.println("Elva sendHttpRequest SDK_INIT_URL_FALLBACK is:https://service.example/elva/api/init");
                    hp.postForm(params);
                    responseStr = hp.readResponse();
                }
                if (TextUtils.isEmpty(responseStr)) {
                    // This method returns without applying anything. run's initPeriod check then
                    // sees 0, unless an earlier run on this instance set the field.
                    ProxyInitTask proxyInitTask = new ProxyInitTask(context);
                    Thread InitThread = new Thread(proxyInitTask, "窗口一");
                    InitThread.start();
                    return;
                }
            }
            JSONObject json = new JSONObject(responseStr);
            System.out.println("Elva SendRequestNewTask result:" + responseStr);
            // gameInfo here was set as a side effect of buildInitParams, even when the reply came
            // from a fallback endpoint.
            StatsReporter.parseDeviceInfo(gameInfo);
            applyResponse(json);
            applySettings();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The existing params map is reused, so each call overwrites the same keys. Throws if
     * AppState.instance.titleInfo or deviceInfo is null; requestInit catches that.
     */
    public final String buildInitParams() {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        ChatTitleInfo chatTitleInfo = AppState.instance.titleInfo;
        gameInfo = CommonUtil.buildDeviceInfo(context);
        params.put("appId", chatTitleInfo.getAppId());
        params.put("appKey", chatTitleInfo.appKey);
        params.put("domain", chatTitleInfo.domain);
        params.put("deviceid", AppState.instance.deviceInfo.deviceId);
        params.put("sdkVersion", "1.5.1");
        params.put("sdkVersionDetail", "1.5.1.0");
        params.put("gameInfo", gameInfo);
        params.put("lan", AppSettings.getInstance().getLanguage());

        HttpPoster hp = new HttpPoster("https://service.example/elva/api/init");
        hp.postForm(params);
        return hp.readResponse();
    }

    public final void applyResponse(JSONObject json) {
        // Unlike HttpInitTask, no stored domain preference overrides svrip, so the server host
        // always comes from the reply.
        serverIp = json.optString("svrip");
        faqData = json.optString("faqdata");
        faqYyData = json.optString("faqYYdata");
        faqDataForm = json.optString("faqdataForm");
        serverPort = json.optString("svrport");
        uploadUrl = json.optString("upload");
        showUrl = json.optString("show_url");
        pointUrl = json.optString("point");
        forumUrl = json.optString("forumUrl");
        forumBestUrl = json.optString("forumBestUrl");
        apiDomain = json.optString("apiDomain");
        vipChatDomain = json.optString("vipChatDomain");
        AppSettings.cachedAppId = json.optString("faqFileName").replace("\"", "");
        operFileName = json.optString("OperFileName").replace("\"", "");
        storyAimlFileName = json.optString("storyAimlFileName").replace("\"", "");
        faqAimlFileName = json.optString("faqAimlFileName").replace("\"", "");
        topic = json.optString("topic");
        rewardEnabled = json.optBoolean("isReward");
        storyAimlData = CommonUtil.buildAimlFileName(storyAimlFileName, true);
        faqAimlData = CommonUtil.buildAimlFileName(faqAimlFileName, false);
        cdnUrl = json.optString("cdnUrl");
        // optLong yields 0 when the key is missing, which schedules no re-init.
        initPeriod = json.optLong("initPeriod");
        if (json.has("chatLength")) {
            String chatLengthStr = json.optString("chatLength");
            if (!TextUtils.isEmpty(chatLengthStr)) {
                AppSettings.maxLength = Integer.parseInt(chatLengthStr);
            }
        }
    }

    @Override
    public void run() {
        try {
            NetworkUtils.autoReconnect = false;
            ConfigHolder.testMode = false;
            requestInit();
            if (initPeriod != 0 && timer != null) {
                InitRequestTask initRequestTask = new InitRequestTask(context);
                timer.schedule(initRequestTask, 1000 * initPeriod, 1000 * initPeriod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The defaults and the mapping to the statics match HttpInitTask.applySettings. The one
     * difference is that serverHost receives serverIp.
     */
    public final void applySettings() {
        if (CommonUtil.isNullOrEmpty(cdnUrl)) {
            cdnUrl = "https://cdn.support.example/Elva";
        }
        if (CommonUtil.isNullOrEmpty(forumUrl)) {
            forumUrl = "https://support.example/forum";
        }
        if (CommonUtil.isNullOrEmpty(forumBestUrl)) {
            forumBestUrl = "https://support.example/forum/home/index/bestlist";
        }
        if (!CommonUtil.isNullOrEmpty(apiDomain)) {
            ChatSettings.gameId = apiDomain;
        } else {
            ChatSettings.gameId = "service.example";
        }
        if (!CommonUtil.isNullOrEmpty(vipChatDomain)) {
            ChatSettings.resetUser(vipChatDomain);
        } else {
            ChatSettings.resetUser("support.example");
        }
        MqttTopic.TOPIC = topic;
        ChatSettings.faqUrl = showUrl;
        ChatSettings.deviceId = forumUrl;
        ChatSettings.appKey = forumBestUrl;
        ChatSettings.serverHost = serverIp;
        // An empty or non-numeric svrport throws here. The statics above stay assigned, and the
        // exception propagates to requestInit's catch.
        ChatSettings.mqttPort = Integer.parseInt(serverPort);
        ChatSettings.initialized = rewardEnabled;
        ChatSettings.userId = uploadUrl;
        ChatSettings.gameUid = faqData;
        ChatSettings.playerName = faqYyData;
        ChatSettings.serverId = faqDataForm;
        ChatSettings.storeReviewFlag = pointUrl;
        Thread faqSecondaryTask = new Thread(new FaqSecondaryTask());
        faqSecondaryTask.start();
        AppState.instance.refreshConfig();
        CommonUtil.updateAimlFaqFile(cdnUrl, faqAimlFileName, storyAimlData, faqAimlData);
        CommonUtil.updateFaqFile(cdnUrl, AppSettings.cachedAppId);
        CommonUtil.updateFaqOpFile(cdnUrl, operFileName);
        CommonUtil.updateAimlStoryFile(cdnUrl, storyAimlFileName, storyAimlData, faqAimlData);
    }
}
