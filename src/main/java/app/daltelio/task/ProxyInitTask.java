/*
 * Performs the last init attempt through a proxy host, using the same parameters as InitTask. Most
 * endpoints are fixed here. Only the port, topic, file names, reward flag, cdnUrl and chatLength
 * come from the reply. run sets NetworkUtils.autoReconnect to true, starts a ProxyDauInitTask
 * thread, and then calls requestProxyInit. requestProxyInit posts, then applies the reply through
 * applyResponse and then applySettings. An empty reply or any exception is only logged, with no
 * further fallback or timer.
 */
package app.daltelio.task;

import android.content.Context;
import android.text.TextUtils;

import app.dau.init.ProxyDauInitTask;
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

import org.json.JSONObject;

public class ProxyInitTask implements Runnable {

    /**
     * Most of these fields are assigned fixed proxy values by applyResponse, not values taken from
     * the reply.
     */
    public String forumUrl;
    public String forumBestUrl;
    public String storyAimlData;
    public String storyAimlFileName;
    public String faqAimlFileName;
    public String faqAimlData;
    public String pointUrl;
    public boolean rewardEnabled;
    public String operFileName;
    public String showUrl;
    public String cdnUrl;
    public String apiDomain;
    public String topic;
    public Map<String, String> params;
    public String uploadUrl;
    public String chatDomain;
    public String appDomain;
    public String faqUrl;
    public String faqUrlSecondary;
    public String faqUrlTertiary;
    public String gameInfo;
    public String serverPort;
    public Context context;

    public ProxyInitTask(Context context) {
        this.context = context;
    }

    /**
     * This is the end of the fallback chain. An empty reply returns after logging, and
     * ChatSettings keeps whatever values it had before.
     */
    public final void requestProxyInit() {
        try {
            String responseStr = sendProxyRequest();

            if (TextUtils.isEmpty(responseStr)) {
                System.out.println("Elva SendRequestProxyTask responseStr is still null!! ");
                return;
            }

            JSONObject json = new JSONObject(responseStr);
            System.out.println("Elva SendRequestProxyTask result:" + responseStr);

            StatsReporter.parseDeviceInfo(gameInfo);
            applyResponse(json);
            applySettings();
        } catch (Exception e) {
            System.out.println("Elva sendHttpProxyRequest responseStr is still Exception!!");
            e.printStackTrace();
        }

    }

    /**
     * Builds the same eight parameters as InitTask.buildInitParams and reuses the map on later
     * calls. A null titleInfo or deviceInfo throws here, and requestProxyInit catches it.
     */
    public final String sendProxyRequest() {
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
        HttpPoster clientProxy = new HttpPoster("https://proxy.support.example/elva/api/init");
        clientProxy.postForm(params);
        return clientProxy.readResponse();

    }

    /**
     * The port, file names, topic, reward flag, cdnUrl and chatLength still come from the JSON.
     * The keys that are missing become empty strings or false.
     */
    public final void applyResponse(JSONObject json) {
        // In proxy mode the endpoints are fixed; only file names and flags come from the response
        appDomain = "chat.customer.example";
        faqUrl = "https://proxy.support.example/elva/api/faqs";
        faqUrlSecondary = "https://proxy.support.example/elva/api/faqs1";
        faqUrlTertiary = "https://proxy.support.example/elva/api/faqs2";
        uploadUrl = "https://proxy.support.example/FileService/api/upload";
        showUrl = "https://proxy.support.example/elva/mFAQ/show.aspx";
        pointUrl = "https://proxy.support.example/elva/api/point";
        forumUrl = "https://proxy.support.example/forum";
        forumBestUrl = "https://proxy.support.example/forum/home/index/bestlist";

        apiDomain = "proxy.support.example";
        chatDomain = "proxy.support.example";
        serverPort = json.optString("svrport");
        AppSettings.cachedAppId = json.optString("faqFileName").replace("\"", "");
        operFileName = json.optString("OperFileName").replace("\"", "");
        storyAimlFileName = json.optString("storyAimlFileName").replace("\"", "");
        faqAimlFileName = json.optString("faqAimlFileName").replace("\"", "");

        topic = json.optString("topic");
        rewardEnabled = json.optBoolean("isReward");
        storyAimlData = CommonUtil.buildAimlFileName(storyAimlFileName, true);
        faqAimlData = CommonUtil.buildAimlFileName(faqAimlFileName, false);
        cdnUrl = json.optString("cdnUrl");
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
            // This task sets autoReconnect to true, unlike HttpInitTask and InitTask, which set it
            // to false.
            NetworkUtils.autoReconnect = true;
            ConfigHolder.testMode = false;
            ProxyDauInitTask proxyDauInitTask = new ProxyDauInitTask();
            Thread dauProxyThread = new Thread(proxyDauInitTask, "窗口一");
            dauProxyThread.start();
            requestProxyInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * chatDomain feeds resetUser and appDomain feeds serverHost. The three FAQ URLs go to gameUid,
     * playerName and serverId in that order.
     */
    public final void applySettings() {
        if (CommonUtil.isNullOrEmpty(cdnUrl)) {
            cdnUrl = "https://cdn.support.example/Elva";
        }
        if (CommonUtil.isNullOrEmpty(forumUrl)) {
            forumUrl = "https://proxy.support.example/forum";
        }
        if (CommonUtil.isNullOrEmpty(forumBestUrl)) {
            forumBestUrl = "https://proxy.support.example/forum/home/index/bestlist";
        }
        if (!CommonUtil.isNullOrEmpty(apiDomain)) {
            ChatSettings.gameId = apiDomain;
        } else {
            ChatSettings.gameId = "proxy.support.example";
        }
        if (!CommonUtil.isNullOrEmpty(chatDomain)) {
            ChatSettings.resetUser(chatDomain);
        } else {
            ChatSettings.resetUser("proxy.support.example");
        }
        MqttTopic.TOPIC = topic;
        ChatSettings.faqUrl = showUrl;
        ChatSettings.deviceId = forumUrl;
        ChatSettings.appKey = forumBestUrl;
        ChatSettings.serverHost = appDomain;
        // The port still comes from the reply's svrport. An empty value throws here, after the
        // statics above are set, and requestProxyInit's catch logs it.
        ChatSettings.mqttPort = Integer.parseInt(serverPort);
        ChatSettings.initialized = rewardEnabled;
        ChatSettings.userId = uploadUrl;
        ChatSettings.gameUid = faqUrl;
        ChatSettings.playerName = faqUrlSecondary;
        ChatSettings.serverId = faqUrlTertiary;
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
