/*
 * Holds four style resource ids obtained through SdkUtils.getSdkValue with the style type, all
 * looked up when the class is first initialized.
 */
package com.torrora.android.sdk.res;

import app.chat.SdkUtils;

public final class StyleRes {
	
	public final static int transparentStyle = SdkUtils.getSdkValue("QGTransparent", "style");
	public final static int alertDialogStyle = SdkUtils.getSdkValue("AlertDialog", "style");
	public final static int dialogTransparentStyle = SdkUtils.getSdkValue("DialogTransparentStyle", "style");
	public final static int activityDialogStyle = SdkUtils.getSdkValue("hw_activityDialog", "style");
}
