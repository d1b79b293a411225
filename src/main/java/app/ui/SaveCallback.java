package app.ui;

import app.core.state.AppConfig;
import elva.message.ConfigHolder;
import elva.util.CommonUtil;

public final class SaveCallback implements e.a.c.a.at {
    public final String value;
    public final String key;

    public SaveCallback(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public void at(Object o) {
        Void unused = (Void) o;
        CommonUtil.deleteOldAimlFiles(key, value);
        ConfigHolder.saveSession(AppConfig.sessionInfo.getSessionId(), AppConfig.userConfig.language);
    }

    public void at(Throwable throwable) {
        ConfigHolder.syncing = false;
    }
}
