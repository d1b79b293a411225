/*
 * Downloads a third FAQ list with the same build-params, post, and English-fallback steps as the
 * other FAQ tasks. The endpoint comes from ChatSettings.serverId, the key from preference
 * "faqDbKeyForm", and sections are saved through DataGateway's repo. A reply with "isrefresh" =
 * "0" counts as success without saving. Otherwise a present "faqlist" is saved, and the returned
 * "faqkey" is stored. AppState's secondaryFaqLoaded is cleared during the save and set to true
 * again in run's finally block. No messages, language preference or screen reload are handled
 * here.
 */
package elva.faq.task;

import app.facade.AppSettings;
import app.facade.DataGateway;
import app.faq.response.ChatTitleInfo;
import app.mqtt.topic.ChatSettings;
import app.ui.HttpPoster;
import elva.util.CommonUtil;
import elva.window.AppState;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqSecondaryTask implements Runnable {
    /**
     * Filled by buildSecondaryParams; run compares its normalized form with English.
     */
    public String currentLanguage;

    public FaqSecondaryTask() {
    }

    /**
     * AppState titleInfo must be non-null before this is called.
     */
    public final Map<String, String> buildSecondaryParams() {
        this.currentLanguage = AppSettings.getInstance().getLanguage();
        ChatTitleInfo chatConfig = AppState.Holder.INSTANCE.titleInfo;

        Map<String, String> params = new HashMap<>();
        params.put("appid", chatConfig.getAppId());
        params.put("l", currentLanguage);
        params.put("faqkey", CommonUtil.getStringPrefOrZero("faqDbKeyForm"));
        params.put("sdkVersion", "1.5.1");
        params.put("sdkVersionDetail", "1.5.1.0");
        return params;
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = buildSecondaryParams();

            // True when the server reports no refresh or the save through the repo succeeded.
            if (fetchSecondaryFaqs(params)) {
                return;
            }

            currentLanguage = CommonUtil.normalizeLanguage(currentLanguage);

            // 当前语言没有结果时改用英文重试
            if (!currentLanguage.toLowerCase().equals("en")) {
                // Only "l" changes for the retry; the other form fields are sent again unchanged.
                params.put("l", "en");
                fetchSecondaryFaqs(params);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Always executed, including after a JSONException from a malformed reply.
            AppState.Holder.INSTANCE.secondaryFaqLoaded = true;
        }
    }

    public final boolean fetchSecondaryFaqs(Map<String, String> params) throws JSONException {
        // ChatSettings.serverId supplies the endpoint, falling back to the default when null or
        // empty.
        String url = ChatSettings.serverId;
        if (CommonUtil.isNullOrEmpty(url)) {
            url = "https://faq-service.example/elva/api/faqs2";
        }
        HttpPoster httpPoster = new HttpPoster(url);
        httpPoster.postForm(params);


        String response = httpPoster.readResponse();

        boolean result = false;
        // An empty reply returns false and leads to the English retry.
        if (!CommonUtil.isNullOrEmpty(response)) {
            JSONObject dictionary = new JSONObject(response);
            String isRefresh = dictionary.getString("isrefresh");
            if (CommonUtil.equalsSafe("0", isRefresh)) {
                result = true;
            } else {
                JSONArray faqArray = dictionary.getJSONArray("faqlist");
                if (faqArray != null) {
                    // Flag stays false while sections are written; restored by run's finally
                    // block.
                    AppState.Holder.INSTANCE.secondaryFaqLoaded = false;
                    DataGateway dataService = new DataGateway();
                    // The save goes straight to the gateway's repo object, and its boolean becomes
                    // the method's result.
                    result = dataService.repo.saveSections(faqArray);
                    AppSettings.getInstance().setFaqDbKeyForm(dictionary.getString("faqkey"));
                }
            }
        }

        return result;
    }
}
