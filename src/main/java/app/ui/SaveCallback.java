/*
 * Download callback that, on success, clears old AIML files for its key and value and then saves
 * the current session ID and language through ConfigHolder. On failure it only resets
 * ConfigHolder.syncing to false.
 */
package app.ui;

import org.fusesource.mqtt.client.Callback;

import elva.window.AppState;
import elva.message.ConfigHolder;
import elva.util.CommonUtil;

public final class SaveCallback implements Callback<Void> {
    public final String value;
    public final String key;

    public SaveCallback(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public void onSuccess(Void unused) {
        CommonUtil.deleteOldAimlFiles(key, value);
        ConfigHolder.saveSession(AppState.instance.getSessionId(), AppState.instance.language);
    }

    public void onFailure(Throwable throwable) {
        ConfigHolder.syncing = false;
    }
}
