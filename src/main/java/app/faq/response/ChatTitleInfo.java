/*
 * Holds the chat window's title, theme and app identity strings. getAppId falls back to the app id
 * from AppSettings.
 */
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
    public String appKey;
    public String domain;
    public String appSecret;
    public String name;
    public String applicationIdentifier;
    public String customTitle;
    public String defaultTitle;

    public String getAppId() {
        // A null or empty appId is copied once from AppSettings and cached; if the settings value
        // is also blank, the field is returned unchanged, null or empty.
        if (CommonUtil.isNullOrEmpty(this.appId)) {
            String appIdFromSettings = AppSettings.getInstance().getAppId();
            if (!CommonUtil.isNullOrEmpty(appIdFromSettings)) {
                this.appId = appIdFromSettings;
            }
        }
        return this.appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
