/*
 * Fetches chat configuration with one HTTP GET, parses the JSON reply into this object's fields
 * and then copies those values into static settings on ChatSettings, MqttTopic and AppSettings.
 * run starts a DauInitTask thread and then calls fetchAndApply on the current thread, without
 * waiting for the other thread. fetchAndApply chains httpGet, applyResponse and applySettings in
 * that order, because applySettings reads only the fields that applyResponse has just filled. An
 * empty reply, or any exception on that path, calls ElvaLauncher.EventBus.INSTANCE.startTimer with
 * the current activity. The GET uses the static HttpPoster.sharedConnection, so it shares that
 * slot with any other code that uses it.
 */
package app.daltelio.task;

import android.content.Context;
import android.text.TextUtils;

import app.chat.SdkUtils;
import app.dau.init.DauInitTask;
import app.facade.AppSettings;
import app.faq.response.ChatTitleInfo;
import app.mqtt.topic.ChatSettings;
import app.mqtt.topic.MqttTopic;
import app.ui.HttpPoster;
import app.ui.NetworkUtils;
import app.ui.StatsReporter;
import elva.window.ElvaLauncher;
import elva.faq.task.FaqSecondaryTask;
import elva.message.ConfigHolder;
import elva.util.CommonUtil;
import elva.window.AppState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class HttpInitTask implements Runnable {

    /**
     * These fields hold the last parsed reply. applyResponse writes them and applySettings reads
     * them.
     */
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
    public String cdnUrl;
    public String apiDomain;
    public String topic;
    public String vipChatDomain;
    public String chatDomain;
    public String uploadUrl;
    public Context context;

    public HttpInitTask(Context context) {
        this.context = context;
    }

    /**
     * Builds the URL as endpoint?appId=A&lan=L, with the values appended as they are. For example,
     * appId 42 and language en give ...initget?appId=42&lan=en. Returns whatever text was read
     * before any failure, which is never null and may be empty.
     */
    public final String httpGet() {
        StringBuilder reqParams = new StringBuilder();

        // This line and the URL building below sit outside the try. A null titleInfo therefore
        // throws to fetchAndApply, whose catch starts the timer.
        ChatTitleInfo chatTitleInfo = AppState.instance.titleInfo;
        // A stored request URL overrides the default init endpoint
        String aiChatInitGetUrl = "https://service.example/elva/api/initget";
        String aiChatInitReqUrl = CommonUtil.getStringPref("set_init_req_url");
        if (!CommonUtil.isNullOrEmpty(aiChatInitReqUrl))
            aiChatInitGetUrl = aiChatInitReqUrl;

        reqParams.append(aiChatInitGetUrl);
        reqParams.append("?appId=").append(chatTitleInfo.getAppId());
        reqParams.append("&lan=").append(AppSettings.getInstance().getLanguage());
        System.out.println("Elva SendRequestNewTask req:" + reqParams.toString());
        String post_uri = reqParams.toString();
        StringBuilder response = new StringBuilder();
        BufferedReader in = null;
        try {
            URL url = new URL(post_uri);
            // The connection is kept in the shared static HttpPoster.sharedConnection. The finally block
            // disconnects it and resets it to null.
            HttpPoster.sharedConnection = (HttpURLConnection) url
                    .openConnection();
            HttpPoster.sharedConnection.setRequestMethod("GET");
            HttpPoster.sharedConnection.setDoOutput(false);
            HttpPoster.sharedConnection.setDoInput(true);
            HttpPoster.sharedConnection.setConnectTimeout(10000); // milliseconds
            HttpPoster.sharedConnection.setReadTimeout(10000);
            HttpPoster.sharedConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");

            HttpPoster.sharedConnection.connect();
            in = new BufferedReader(
                    new InputStreamReader(HttpPoster.sharedConnection.getInputStream(), "UTF-8")
            );
            // Lines are joined with no separator, so the line breaks in the body are dropped. This
            // does not affect the JSON parse that follows.
            String line = "";
            while ((line = in.readLine()) != null) {
                response.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {

                if (in != null) {
                    in.close();
                }
                if (HttpPoster.sharedConnection != null) {
                    HttpPoster.sharedConnection.disconnect();
                    HttpPoster.sharedConnection = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return response.toString();
    }

    /**
     * Two cases lead to startTimer: an empty body, or an exception from parsing or applying. For
     * example, a non-JSON body such as an HTML error page makes new JSONObject throw, so the catch
     * starts the timer.
     */
    public final void fetchAndApply() {
        try {
            String responseStr = httpGet();
            if (TextUtils.isEmpty(responseStr)) {
                ElvaLauncher.EventBus.INSTANCE.startTimer(SdkUtils.getCurrentActivity());
                return;
            }
            JSONObject json = new JSONObject(responseStr);
            System.out.println("Elva SendRequestNewTask result:" + responseStr);
            // The device info is rebuilt from context and handed to StatsReporter before any
            // settings from the reply are applied.
            StatsReporter.parseDeviceInfo(CommonUtil.buildDeviceInfo(context));
            applyResponse(json);
            applySettings();
        } catch (Exception e) {
            ElvaLauncher.EventBus.INSTANCE.startTimer(SdkUtils.getCurrentActivity());
            e.printStackTrace();
        }
    }

    /**
     * optString yields an empty string for a missing key and optBoolean yields false, so absent
     * keys become empty values rather than null. A chat domain saved under set_chat_domain takes
     * priority over svrip.
     */
    public final void applyResponse(JSONObject json) {
        chatDomain = CommonUtil.getStringPref("set_chat_domain");
        if (CommonUtil.isNullOrEmpty(chatDomain))
            chatDomain = json.optString("svrip");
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
        // The FAQ file name is stored in the static AppSettings.cachedAppId, and applySettings
        // later passes it to updateFaqFile. Double quotes are removed, so a value of "faq" wrapped
        // in quotes becomes faq.
        AppSettings.cachedAppId = json.optString("faqFileName").replace("\"", "");

        operFileName = json.optString("OperFileName").replace("\"", "");
        storyAimlFileName = json.optString("storyAimlFileName").replace("\"", "");
        faqAimlFileName = json.optString("faqAimlFileName").replace("\"", "");

        topic = json.optString("topic");
        rewardEnabled = json.optBoolean("isReward");
        // The AIML names are built from the file names after the quotes have been removed, so
        // these calls must come after the two assignments above.
        storyAimlData = CommonUtil.buildAimlFileName(storyAimlFileName, true);
        faqAimlData = CommonUtil.buildAimlFileName(faqAimlFileName, false);
        cdnUrl = json.optString("cdnUrl");
        // chatLength is applied only when it is present and non-empty. A non-numeric value makes
        // parseInt throw. Every field is already set by then, but fetchAndApply's catch skips
        // applySettings and starts the timer.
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
            NetworkUtils.cachedHost = ChatSettings.gameId;
            NetworkUtils.autoReconnect = false;
            ConfigHolder.testMode = false;

            DauInitTask dauInitTask = new DauInitTask(context);
            Thread dauThread = new Thread(dauInitTask, "窗口一");
            dauThread.start();
            fetchAndApply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty cdnUrl, forumUrl and forumBestUrl fall back to fixed URLs. An empty apiDomain or
     * vipChatDomain falls back to a fixed host for gameId or for resetUser.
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
        ChatSettings.serverHost = chatDomain;
        // svrport must be a decimal integer, because an empty or non-numeric value throws here.
        // The statics assigned above keep their new values, and the FAQ thread and the file
        // updates below do not run.
        ChatSettings.mqttPort = Integer.parseInt(serverPort);
        ChatSettings.initialized = rewardEnabled;
        ChatSettings.userId = uploadUrl;
        ChatSettings.gameUid = faqData;
        ChatSettings.playerName = faqYyData;
        ChatSettings.serverId = faqDataForm;
        ChatSettings.storeReviewFlag = pointUrl;
        // FaqSecondaryTask starts only after every static above is set. The four file updates then
        // run on this thread in the order shown.
        Thread faqSecondaryTask = new Thread(new FaqSecondaryTask());
        faqSecondaryTask.start();
        AppState.instance.refreshConfig();
        CommonUtil.updateAimlFaqFile(cdnUrl, faqAimlFileName, storyAimlData, faqAimlData);
        CommonUtil.updateFaqFile(cdnUrl, AppSettings.cachedAppId);
        CommonUtil.updateFaqOpFile(cdnUrl, operFileName);
        CommonUtil.updateAimlStoryFile(cdnUrl, storyAimlFileName, storyAimlData, faqAimlData);
    }
}
