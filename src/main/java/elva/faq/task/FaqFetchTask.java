/*
 * Downloads the FAQ section list for the app's language and stores it locally, retrying once with
 * English when the first attempt does not return true. run gets its form fields from
 * buildFaqParams, which also records the language in currentLanguage, then calls fetchFaqs, which
 * posts the form and parses the JSON reply. fetchFaqs copies any non-empty "msgs" array to
 * NetworkUtils.pendingMessages and marks AppSettings.initDone. It treats an "isrefresh" of "0" as
 * up to date; otherwise it saves "faqlist" through SectionFacade, stores the new faq key and
 * preference flags, and asks an open FAQ screen to reload. AppState's faqLoaded is cleared while
 * saving and set back to true in run's finally block, whatever happened.
 */
package elva.faq.task;

import com.ljoy.chatbot.FAQActivity;

import app.chat.SdkUtils;
import app.facade.AppSettings;
import app.facade.SectionFacade;
import app.faq.response.ChatTitleInfo;
import app.mqtt.topic.ChatSettings;
import app.ui.HttpPoster;
import app.ui.LogUtils;
import app.ui.NetworkUtils;
import elva.util.CommonUtil;
import elva.window.AppState;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqFetchTask implements Runnable {
    /**
     * Written by buildFaqParams and read by run afterwards, so buildFaqParams must run before the
     * English-fallback check.
     */
    public String currentLanguage;

    public FaqFetchTask() {
    }

    /**
     * AppState.Holder.INSTANCE.titleInfo must already be set, since getAppId is called on it
     * without a null check. Besides returning the map, this overwrites currentLanguage.
     */
    public final Map<String, String> buildFaqParams() {
        this.currentLanguage = AppSettings.getInstance().getLanguage();
        ChatTitleInfo chatConfig = AppState.Holder.INSTANCE.titleInfo;

        Map<String, String> params = new HashMap<>();
        params.put("appid", chatConfig.getAppId());
        params.put("l", currentLanguage);
        params.put("faqkey", CommonUtil.getStringPrefOrZero("faqDbKey"));
        params.put("sdkVersion", "1.5.1");
        params.put("sdkVersionDetail", "1.5.1.0");
        return params;
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = buildFaqParams();

            // True means the server answered "isrefresh" = "0" or the sections were saved
            // successfully; either way no fallback is needed.
            if (fetchFaqs(params)) {
                return;
            }

            // The normalized value is used only for the English comparison below; the first
            // request already went out with the raw language.
            currentLanguage = CommonUtil.normalizeLanguage(currentLanguage);

            // 当前语言没有结果时改用英文重试
            if (!currentLanguage.toLowerCase().equals("en")) {
                // Reuses the same map, so appid, faqkey and the version fields stay as sent; e.g.
                // a first call with l set to a non-English language that returns false is repeated
                // once with l=en. The retry's result is not checked.
                params.put("l", "en");
                fetchFaqs(params);
            }
        } catch (Exception ex) {
            // JSON errors from fetchFaqs, such as a missing "isrefresh" key, end here and skip the
            // English retry.
            ex.printStackTrace();
        } finally {
            // Runs on success, failure and exception, so readers of faqLoaded never wait on an
            // interrupted fetch.
            AppState.Holder.INSTANCE.faqLoaded = true;
        }
    }

    public final boolean fetchFaqs(Map<String, String> params) throws JSONException {
        // The endpoint is read from ChatSettings.gameUid; the built-in default is used only when
        // that value is null or empty.
        String url = ChatSettings.gameUid;
        if (CommonUtil.isNullOrEmpty(url)) {
            url = "https://faq-service.example/elva/api/faqs";
        }
        HttpPoster httpPoster = new HttpPoster(url);
        httpPoster.postForm(params);

        String response = httpPoster.readResponse();

        boolean result = false;
        // A null or empty body yields false, which makes run try again in English.
        if (!CommonUtil.isNullOrEmpty(response)) {
            JSONObject dictionary = new JSONObject(response);


            if (dictionary.has("msgs")) {
                // 获取msgs字段，不存在返回null
                JSONArray sentArray = dictionary.optJSONArray("msgs");

                // Only a non-empty array replaces pendingMessages, so an empty "msgs" leaves
                // earlier pending messages in place.
                if (sentArray.length() > 0) {
                    NetworkUtils.pendingMessages = sentArray.toString();
                }

                LogUtils.getInstance().debugPrint("Elva SendFaqTask msgs：" + sentArray.toString());
            }
            // Set for any non-empty reply that parsed as JSON, before and regardless of the
            // "isrefresh" outcome.
            AppSettings.initDone = true;

            // getString throws JSONException when "isrefresh" is absent; the exception leaves this
            // method and is caught in run.
            String isRefresh = dictionary.getString("isrefresh");
            if (CommonUtil.equalsSafe("0", isRefresh)) {
                result = true;
            } else {
                JSONArray faqArray = dictionary.getJSONArray("faqlist");
                if (faqArray != null) {
                    // faqLoaded stays false while the sections are written; run's finally block
                    // sets it back to true.
                    AppState.Holder.INSTANCE.faqLoaded = false;
                    SectionFacade sectionService = new SectionFacade();
                    // The method's result is the save outcome, so a failed save also triggers the
                    // English retry.
                    result = sectionService.saveSections(faqArray);
                    AppSettings.getInstance().setFaqDbKey(dictionary.getString("faqkey"));

                    // The stored "sqliteFaqLanguage" comes from AppState's language field, not
                    // from the "l" value posted in this request.
                    String language = AppState.Holder.INSTANCE.language;
                    CommonUtil.putBooleanPref("isFirstInit", true);
                    CommonUtil.putBooleanPref("faqIsLoaded", true);
                    CommonUtil.putStringPref("sqliteFaqLanguage", language);
                }

                // The reload is requested whenever "isrefresh" is not "0", after the save block,
                // and only if a FAQ activity is open.
                FAQActivity faqActivity = SdkUtils.faqActivity;
                if (faqActivity != null) {
                    faqActivity.reloadFaqs();
                }
            }
        }
        return result;
    }
}
