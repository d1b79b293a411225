/*
 * Posts a registration event with user id and name plus the common fields; ApiClient.appContext
 * must already be set or the event is dropped.
 */
package ad.sdk.core;

import android.util.Log;

import java.util.HashMap;

/**
 * 上传注册数据
 */
public final class RegisterTask implements Runnable {
	public final String uid;
	public final String username;
	
	public RegisterTask(String pram1, String pram2) {
		uid = pram1;
		username = pram2;
	}

	public void run() {
		Log.d(ApiClient.TAG, "rs");
		HashMap<String, Object> params = new HashMap();
		params.put("uid", uid);
		params.put("username", username);
		ApiClient.sendRequest(ApiClient.REQ_REGISTER, ApiClient.addCommonParams(params));
	}
}
