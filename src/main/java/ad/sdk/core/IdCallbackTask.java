package ad.sdk.core;

import android.content.Context;

import app.chat.SdkUtils;
import ad.sdk.core.client.AdTracker.IdCallback;
import ad.sdk.core.client.AdTracker.IdResultHolder;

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
		// The callback always gets exactly one result: the id, or "" on failure. A cast failure
		// inside the catch would still throw.
		try {
			String advertisingId = SdkUtils.getAdvertisingId(context);
			((IdCallback) callback).onResult(advertisingId);
		} catch (Exception e) {
			((IdCallback) callback).onResult("");
			SdkUtils.logThrowable(e);
		}
	}
}
