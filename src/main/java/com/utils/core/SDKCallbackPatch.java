package com.utils.core;

/**
 * Implemented in native code; the message goes back to the native side with a result code.
 */
public class SDKCallbackPatch {
	/**
	 * @param code 返回码 必传
	 * @param msg 返回结果 必传
	 */
	public static native void callback(int code,String msg);
}
