/*
 * Downloads a second FAQ list, following the same request–save–fallback flow as the section task
 * but with its own endpoint, key and flag. The endpoint comes from ChatSettings.playerName, the
 * key from preference "faqYYDbKey", and the list is saved through FaqFacade.saveFaqs. run retries
 * once with English when fetchRegionFaqs returns false and always sets AppState's regionFaqLoaded
 * to true at the end. Unlike the section task, the reply's "msgs" are ignored, no screen is
 * reloaded, and a null "faqlist" leads to resetting the local database when the facade reports it
 * is ready.
 */
package elva.faq.task;

import app.facade.AppSettings;
import app.facade.FaqFacade;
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

/**
 * 	拉取 faqs1 列表的异步任务
 */
public class FaqRegionTask implements Runnable {
    /**
     * Set by buildRegionParams and compared with English in run after the first fetch fails.
     */
    public String currentLanguage;

    public FaqRegionTask() {
    }

    /**
     * Uses the same fields as the section request; only the stored key differs. Requires AppState
     * titleInfo to be non-null.
     */
    public final Map<String, String> buildRegionParams() {
        this.currentLanguage = AppSettings.getInstance().getLanguage();
        ChatTitleInfo chatConfig = AppState.Holder.INSTANCE.titleInfo;

        Map<String, String> params = new HashMap<>();
        params.put("appid", chatConfig.getAppId());
        params.put("l", currentLanguage);
        params.put("faqkey", CommonUtil.getStringPrefOrZero("faqYYDbKey"));
        params.put("sdkVersion", "1.5.1");
        params.put("sdkVersionDetail", "1.5.1.0");
        return params;
    }

    @Override
    public void run() {
        try {
            Map<String, String> params = buildRegionParams();

            // Stops on "isrefresh" = "0" or a successful save through FaqFacade.
            if (fetchRegionFaqs(params)) {
                return;
            }

            currentLanguage = CommonUtil.normalizeLanguage(currentLanguage);

            // 当前语言没有结果时改用英文重试
            if (!currentLanguage.toLowerCase().equals("en")) {
                // Same map reused with only "l" replaced by en; the retry result is discarded.
                params.put("l", "en");
                fetchRegionFaqs(params);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Reached even after an exception, so regionFaqLoaded never stays false after the task
            // ends.
            AppState.Holder.INSTANCE.regionFaqLoaded = true;
        }
    }

    public final boolean fetchRegionFaqs(Map<String, String> params) throws JSONException {
        // ChatSettings.playerName holds the endpoint here; a null or empty value selects the
        // built-in default.
        String url = ChatSettings.playerName;
        if (CommonUtil.isNullOrEmpty(url)) {
            url = "https://faq-service.example/elva/api/faqs1";
        }
        HttpPoster faqRequester = new HttpPoster(url);
        faqRequester.postForm(params);
        String faqResponse = faqRequester.readResponse();

        boolean result = false;
        if (!CommonUtil.isNullOrEmpty(faqResponse)) {
            JSONObject faqResponseObj = new JSONObject(faqResponse);
            // A missing "isrefresh" throws JSONException, which run catches, skipping the English
            // retry.
            String isRefresh = faqResponseObj.getString("isrefresh");
            if (CommonUtil.equalsSafe("0", isRefresh)) {
                result = true;
            } else {
                JSONArray faqList = faqResponseObj.getJSONArray("faqlist");
                if (faqList != null) {
                    // Cleared only for the duration of the save; run restores it in its finally
                    // block.
                    AppState.Holder.INSTANCE.regionFaqLoaded = false;
                    FaqFacade facade = new FaqFacade();
                    result = facade.saveFaqs(faqList);
                    // The new key from the reply is kept for the next request, together with the
                    // language recorded in "sqliteFaqOPLanguage".
                    AppSettings.getInstance().setFaqYYDbKey(faqResponseObj.getString("faqkey"));
                    CommonUtil.putStringPref("sqliteFaqOPLanguage", AppState.Holder.INSTANCE.language);
                } else {
                    // Without a list, the local store is reset only when checkReady reports the
                    // facade usable; result stays false, so run retries in English.
                    FaqFacade facade = new FaqFacade();
                    if (facade.checkReady()) {
                        facade.repo.resetDatabase();
                    }
                }
            }
        }

        return result;
    }
}
