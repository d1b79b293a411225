/*
 * Download callback that, on success, passes its key and value to CommonUtil.deleteOldAimlFiles; a
 * failure is ignored.
 */
package app.ui;

import org.fusesource.mqtt.client.Callback;

import elva.util.CommonUtil;

public final class PairCallback implements Callback<Void> {
    public final String value;
    public final String key;

    public PairCallback(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public void onSuccess(Void unused) {
        CommonUtil.deleteOldAimlFiles(key, value);
    }

    public void onFailure(Throwable thr) {
    }
}
