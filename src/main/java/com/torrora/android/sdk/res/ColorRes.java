/*
 * Holds color resource ids fetched through SdkUtils.getSdkValue with the color type. Static fields
 * and blocks run top to bottom on first use of the class, so every lookup happens then, whether or
 * not its value is kept.
 */
package com.torrora.android.sdk.res;

import app.chat.SdkUtils;

public final class ColorRes {
	
	public static final int hintTextColor = SdkUtils.getSdkValue("hw_inputBox_hint_textColor", "color");
	public static final int alertContentTextColor = SdkUtils.getSdkValue("hw_alert_content_textColor", "color");
	public static final int forgotTextColorNormal = SdkUtils.getSdkValue("hw_login_button_forgot_textColor_normal", "color");
	public static final int forgotTextColorPressed = SdkUtils.getSdkValue("hw_login_button_forgot_textColor_pressed", "color");

	// Resolved but not kept
	static {
		// Static initializers run in source order, so this lookup happens after the four fields
		// above and before floatContentTextColor.
		SdkUtils.getSdkValue("hw_floatBlue", "color");
	}

	public static final int floatContentTextColor = SdkUtils.getSdkValue("hw_float_content_textColor", "color");
    public static final int clauseContentColor = SdkUtils.getSdkValue("hw_clause_content_color", "color");

}
