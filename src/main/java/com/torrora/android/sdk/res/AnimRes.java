/*
 * Holds four animation resource ids, each fetched once through SdkUtils.getSdkValue with the anim
 * type when the class is first initialized.
 */
package com.torrora.android.sdk.res;

import app.chat.SdkUtils;

public final class AnimRes {
	
	public final static int pushBottomIn = SdkUtils.getSdkValue("push_bottom_in", "anim");
	public final static int pushBottomOut = SdkUtils.getSdkValue("push_bottom_out", "anim");
	public final static int pushLeftIn = SdkUtils.getSdkValue("push_left_in", "anim");
	public final static int pushLeftOut = SdkUtils.getSdkValue("push_left_out", "anim");

}
