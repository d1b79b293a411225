package app.ui;

import com.ljoy.chatbot.FAQActivity;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.chat.SdkUtils;
import app.core.state.AppConfig;
import app.facade.AppSettings;
import app.facade.SectionFacade;
import elva.util.CommonUtil;
import util.helpers.DebugLog;

public final class FaqCallback implements e.a.c.a.at {
    public final String faqFileName;

    public FaqCallback(String faqFileName) {
        this.faqFileName = faqFileName;
    }

    public void at(Object o) {
        Void unused = (Void) o;
        String fileName = this.faqFileName;
        String appnancePath = AppConfig.sessionInfo.rootPath;
        if (!CommonUtil.isNullOrBlank(appnancePath)) {
            StringBuilder builder = DebugLog.concatToBuilder(appnancePath, "json/faq/");
            builder.append(AppSettings.getInstance().getLanguage());
            System.out.println(DebugLog.newBuilderWith("Elva ABDownloadUtil OldFaqFile:").append(builder.toString()).toString());
            File file = new File(builder.toString());
            File[] array = file.listFiles();
            if (array != null) {
                if (array.length > 0) {
                    for (int j = 0; j < array.length; j = j + 1) {
                        if (!fileName.equals(array[j].getName()) && array[j] != null && array[j].isFile()) {
                            boolean isDeleted = array[j].delete();
                            if (isDeleted) {
                                System.out.println(DebugLog.newBuilderWith("Elva ABDownloadUtil deleteOldFaqFile:").append(array[j].getName()).toString());
                            }
                        }
                    }
                }
            }
        }
        String file = this.faqFileName;
        if (!CommonUtil.isNullOrBlank(file)) {
            String rootDir = AppConfig.sessionInfo.rootPath;
            if (!CommonUtil.isNullOrBlank(rootDir)) {
                file = DebugLog.concatToBuilder(rootDir, "json/faq/").append(AppSettings.getInstance().getLanguage()).append("/").append(file).toString();
                try {
                    JSONObject obj = new JSONObject(CommonUtil.readFileText(file));
                    String key = obj.optString("faqkey");
                    JSONArray array2 = obj.optJSONArray("faqlist");
                    if (array2 != null) {
                        AppConfig.faqLoaded = true;
                        new SectionFacade().saveSections(array2);
                        AppSettings.getInstance().setFaqDbKey(key);
                        String lang = AppConfig.userConfig.language;
                        AppSettings.initDone = true;
                        CommonUtil.setPrefBoolean("isFirstInit", true);
                        CommonUtil.setPrefBoolean("faqIsLoaded", true);
                        CommonUtil.setPrefString("sqliteFaqLanguage", lang);
                    } else {
                        CommonUtil.startFaqFetch();
                    }
                } catch (JSONException e) {
                    CommonUtil.startFaqFetch();
                    e.printStackTrace();
                }
            }
        }
        FAQActivity faqActivity = SdkUtils.faqActivity;
        if (faqActivity != null) {
            faqActivity.onFaqLoaded();
        }
    }

    @Override
    public void at(Throwable throwable) {
        CommonUtil.startFaqFetch();
    }
}
