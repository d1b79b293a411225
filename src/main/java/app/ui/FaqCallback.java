/*
 * Completion callback for an FAQ download. On success it deletes the other files in the
 * per-language json/faq folder under the app data path, parses the kept file, and stores its
 * sections and key in the database and preferences. A missing list, a parse error or a download
 * failure falls back to startFaqFetch. Afterwards any open FAQ screen is told to reload.
 */
package app.ui;

import org.fusesource.mqtt.client.Callback;

import com.ljoy.chatbot.FAQActivity;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.chat.SdkUtils;
import elva.window.AppState;
import app.facade.AppSettings;
import app.facade.SectionFacade;
import elva.util.CommonUtil;
import util.helpers.DebugLog;

public final class FaqCallback implements Callback<Void> {
    public final String faqFileName;

    public FaqCallback(String faqFileName) {
        this.faqFileName = faqFileName;
    }

    public void onSuccess(Void unused) {
        String fileName = this.faqFileName;
        String appnancePath = AppState.instance.dataPath;
        if (!CommonUtil.isNullOrEmpty(appnancePath)) {
            StringBuilder builder = DebugLog.builderOf(appnancePath, "json/faq/");
            builder.append(AppSettings.getInstance().getLanguage());
            System.out.println(DebugLog.newBuilder("Elva ABDownloadUtil OldFaqFile:").append(builder.toString()).toString());
            File file = new File(builder.toString());
            // listFiles returns null when the folder does not exist or cannot be read, and in that
            // case the cleanup is skipped.
            File[] array = file.listFiles();
            if (array != null) {
                if (array.length > 0) {
                    for (int j = 0; j < array.length; j = j + 1) {
                        // Keeps the file whose name matches faqFileName, which is the one just
                        // downloaded. Only regular files are deleted, so subfolders survive.
                        if (!fileName.equals(array[j].getName()) && array[j] != null && array[j].isFile()) {
                            boolean isDeleted = array[j].delete();
                            if (isDeleted) {
                                System.out.println(DebugLog.newBuilder("Elva ABDownloadUtil deleteOldFaqFile:").append(array[j].getName()).toString());
                            }
                        }
                    }
                }
            }
        }
        String file = this.faqFileName;
        if (!CommonUtil.isNullOrEmpty(file)) {
            String rootDir = AppState.instance.dataPath;
            if (!CommonUtil.isNullOrEmpty(rootDir)) {
                // Builds dataPath + "json/faq/" + language + "/" + name, the same folder cleaned
                // above; for example, language en gives .../json/faq/en/<name>.
                file = DebugLog.builderOf(rootDir, "json/faq/").append(AppSettings.getInstance().getLanguage()).append("/").append(file).toString();
                try {
                    JSONObject obj = new JSONObject(CommonUtil.readFileText(file));
                    String key = obj.optString("faqkey");
                    JSONArray array2 = obj.optJSONArray("faqlist");
                    if (array2 != null) {
                        // The loaded flags and the stored language are written only once a faqlist
                        // array is present, after saveSections has stored the sections.
                        AppState.instance.faqLoaded = true;
                        new SectionFacade().saveSections(array2);
                        AppSettings.getInstance().setFaqDbKey(key);
                        String lang = AppState.instance.language;
                        AppSettings.initDone = true;
                        CommonUtil.putBooleanPref("isFirstInit", true);
                        CommonUtil.putBooleanPref("faqIsLoaded", true);
                        CommonUtil.putStringPref("sqliteFaqLanguage", lang);
                    } else {
                        CommonUtil.startFaqFetch();
                    }
                } catch (JSONException e) {
                    CommonUtil.startFaqFetch();
                    e.printStackTrace();
                }
            }
        }
        // The reload runs on every success path, including after a parse failure that started a
        // new fetch.
        FAQActivity faqActivity = SdkUtils.faqActivity;
        if (faqActivity != null) {
            faqActivity.reloadFaqs();
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        CommonUtil.startFaqFetch();
    }
}
