package ad.sdk.core;

import android.content.Context;

import app.chat.SdkUtils;
import app.ads.tracker.IdResultHolder;

/**
 * 获取ADID并回调结果
 */

public final class IdCallbackTask implements Runnable {
	public final Context context;
	public final IdResultHolder callback;

	public IdCallbackTask(Context context, IdResultHolder callback) {
		this.context = context;
		this.callback = callback;
	}

	public void run() {
		// The callback always gets exactly one result: the id, or "" on failure.
		try {
			String advertisingId = SdkUtils.getAdvertisingId(context);
			callback.onAdIdReceived(advertisingId);
		} catch (Exception e) {
			callback.onAdIdReceived("");
			SdkUtils.logThrowable(e);
		}
	}
}
