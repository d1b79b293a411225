/*
 * Follows the same download-completion flow as the FAQ callback, but for the json/faqop folder. On
 * success it removes the other files in the per-language folder, parses the kept file, saves its
 * faqlist through FaqFacade and records the language in preferences. A parse error or a download
 * failure falls back to startAimlFetch, and nothing in the UI is reloaded.
 */
package app.ui;

import org.fusesource.mqtt.client.Callback;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import elva.window.AppState;
import app.facade.AppSettings;
import app.facade.FaqFacade;
import elva.util.CommonUtil;
import util.helpers.DebugLog;

public final class FaqOpCallback implements Callback<Void> {
    public final String faqOpFile;

    public FaqOpCallback(String faqOpFile) {
        this.faqOpFile = faqOpFile;
    }

    public void onSuccess(Void unused) {
        String fileName = this.faqOpFile;
        String appnancePath = AppState.instance.dataPath;
        if (!CommonUtil.isNullOrEmpty(appnancePath)) {
            StringBuilder builder = DebugLog.builderOf(appnancePath, "json/faqop/");
            builder.append(AppSettings.getInstance().getLanguage());
            System.out.println(DebugLog.newBuilder("Elva ABDownloadUtil OldFaqOPFile:").append(builder.toString()).toString());
            File file = new File(builder.toString());
            File[] array = file.listFiles();
            if (array != null) {
                if (array.length > 0) {
                    for (int j = 0; j < array.length; j = j + 1) {
                        if (!fileName.equals(array[j].getName()) && array[j] != null && array[j].isFile()) {
                            boolean isDeleted = array[j].delete();
                            if (isDeleted) {
                                System.out.println(DebugLog.newBuilder("Elva ABDownloadUtil deleteOldFaqOPFile:").append(array[j].getName()).toString());
                            }
                        }
                    }
                }
            }
        }
        String file = this.faqOpFile;
        // These early returns skip parsing when the file name or the data path is empty. The
        // cleanup above has already run by this point.
        if (CommonUtil.isNullOrEmpty(file)) {
            return;
        }
        String rootDir = AppState.instance.dataPath;
        if (CommonUtil.isNullOrEmpty(rootDir)) {
            return;
        }
        file = DebugLog.builderOf(rootDir, "json/faqop/").append(AppSettings.getInstance().getLanguage()).append("/").append(file).toString();
        try {
            JSONObject obj = new JSONObject(CommonUtil.readFileText(file));
            // getJSONArray throws JSONException when faqlist is absent, so a missing list is
            // handled by the catch block's fetch fallback.
            JSONArray array = obj.getJSONArray("faqlist");
            if (array != null) {
                // Marks the regional FAQ data as loaded, saves the list, then stores the language
                // the rows were saved for.
                AppState.instance.regionFaqLoaded = true;
                new FaqFacade().saveFaqs(array);
                String lang = AppState.instance.language;
                CommonUtil.putStringPref("sqliteFaqOPLanguage", lang);
                return;
            }
            CommonUtil.startAimlFetch();
            return;
        } catch (JSONException e) {
            CommonUtil.startAimlFetch();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        CommonUtil.startAimlFetch();
    }
}
