package app.ui;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.state.AppConfig;
import app.facade.AppSettings;
import app.facade.FaqFacade;
import elva.util.CommonUtil;
import util.helpers.DebugLog;

public final class FaqOpCallback implements e.a.c.a.at {
    public final String faqOpFile;

    public FaqOpCallback(String faqOpFile) {
        this.faqOpFile = faqOpFile;
    }

    public void at(Object o) {
        Void unused = (Void) o;
        String fileName = this.faqOpFile;
        String appnancePath = AppConfig.sessionInfo.rootPath;
        if (!CommonUtil.isNullOrBlank(appnancePath)) {
            StringBuilder builder = DebugLog.concatToBuilder(appnancePath, "json/faqop/");
            builder.append(AppSettings.getInstance().getLanguage());
            System.out.println(DebugLog.newBuilderWith("Elva ABDownloadUtil OldFaqOPFile:").append(builder.toString()).toString());
            File file = new File(builder.toString());
            File[] array = file.listFiles();
            if (array != null) {
                if (array.length > 0) {
                    for (int j = 0; j < array.length; j = j + 1) {
                        if (!fileName.equals(array[j].getName()) && array[j] != null && array[j].isFile()) {
                            boolean isDeleted = array[j].delete();
                            if (isDeleted) {
                                System.out.println(DebugLog.newBuilderWith("Elva ABDownloadUtil deleteOldFaqOPFile:").append(array[j].getName()).toString());
                            }
                        }
                    }
                }
            }
        }
        String file = this.faqOpFile;
        if (CommonUtil.isNullOrBlank(file)) {
            return;
        }
        String rootDir = AppConfig.sessionInfo.rootPath;
        if (CommonUtil.isNullOrBlank(rootDir)) {
            return;
        }
        file = DebugLog.concatToBuilder(rootDir, "json/faqop/").append(AppSettings.getInstance().getLanguage()).append("/").append(file).toString();
        try {
            JSONObject obj = new JSONObject(CommonUtil.readFileText(file));
            JSONArray array = obj.getJSONArray("faqlist");
            if (array != null) {
                AppConfig.faqOpLoaded = true;
                new FaqFacade().saveFaqs(array);
                String lang = AppConfig.userConfig.language;
                CommonUtil.setPrefString("sqliteFaqOPLanguage", lang);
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
    public void at(Throwable throwable) {
        CommonUtil.startAimlFetch();
    }
}
