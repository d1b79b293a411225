package app.faq.response;

import app.facade.AppSettings;
import elva.util.CommonUtil;

public class ChatTitleInfo {
    public String chatName;
    public String theme;
    public String titleText;
    public String bgColor;
    public String appId;
    public String language;
    public String iconUrl;
    public String version;

    /**
     * A blank appId is filled from AppSettings and kept. It stays blank if the settings have none
     * either.
     */
    public String getAppId() {
        if (CommonUtil.isNullOrBlank(this.appId)) {
            String appIdFromSettings = AppSettings.getInstance().getAppId();
            if (!CommonUtil.isNullOrBlank(appIdFromSettings)) {
                this.appId = appIdFromSettings;
            }
        }
        return this.appId;
    }
}
