/*
 * Fetches the advertising ID on whatever thread runs it and stores it as deviceInfo.deviceId on
 * the given AppState, printing and ignoring any failure.
 */
package elva.window;

import android.content.Context;

import app.chat.SdkUtils;
import elva.util.CommonUtil;

public class FaqDeviceIdTask implements Runnable {
    public final AppState appState;

    public FaqDeviceIdTask(AppState appState) {
        this.appState = appState;
    }

    @Override
    public void run() {
        try {
            // The current activity is cast to Context; any exception leaves deviceId unchanged.
            String adId = CommonUtil.fetchAdvertisingId((Context) SdkUtils.getCurrentActivity()).text;
            appState.deviceInfo.deviceId = adId;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
