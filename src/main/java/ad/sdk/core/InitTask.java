/*
 * Reports the first-run event. It stores the context for ApiClient, builds the DeviceInfo
 * singleton, fills in device and display fields plus the push token, and posts them as the init
 * request. Other event tasks depend on it having run, since it is what sets ApiClient.appContext.
 */
package ad.sdk.core;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * 上传初始化数据
 */

public final class InitTask implements Runnable {
	public final Context context;
	public final String pushToken;

	public InitTask(Context context, String pushToken) {
		this.context = context;
		this.pushToken = pushToken;
	}

	public void run() {
		Log.d(ApiClient.TAG, "it");
		
		if (null == context) {
			Log.d(ApiClient.TAG, "it context is null error, return");
			return;
		}
		// Set before getInstance so that addCommonParams can later read the same context.
		ApiClient.appContext = context;
		// The first call runs the DeviceInfo constructor here, on whatever thread runs this task,
		// including its file reads and advertising id lookup.
		DeviceInfo deviceInfo = DeviceInfo.getInstance(this.context);
		
		HashMap<String, Object> params = new HashMap();
		params.put("deviceName", deviceInfo.model);
		params.put("ismobiledevice", deviceInfo.simReady?"1":"0");
		// Fixed values are sent for fields that are not measured on the device.
		params.put("isjailbroken", "0");
		params.put("pushToken", pushToken);
		params.put("flashversion", "");
		params.put("countryCode", deviceInfo.countryCode);
		params.put("osVersion", deviceInfo.osVersion);
		// 一直为true
		params.put("javasupport", "1");
		// Android
		params.put("osName", deviceInfo.osName);
		params.put("defaultbrowser", "");
		params.put("osLanguage", deviceInfo.language);
		// density is a scale factor, e.g. 2.0 on a 320 dpi screen, not a dpi value.
		params.put("dpi", deviceInfo.density);
		params.put("imsi", "");
		params.put("screenHeight", deviceInfo.screenHeight);
		params.put("screenWidth", deviceInfo.screenWidth);
		params.put("latitude", "0");
		params.put("longitude", "0");
		params.put("netType", "");
		params.put("packageName", this.context.getPackageName());
		ApiClient.sendRequest(ApiClient.REQ_INIT,ApiClient.addCommonParams(params));
	}
}
