/*
 * Holds drawable resource ids, each obtained from SdkUtils.getSdkValue with the drawable type. The
 * eighteen fields and three static blocks are initialized in source order on first use of the
 * class. All twenty-six lookups run together at that point, including the eight whose results are
 * thrown away.
 */
package com.torrora.android.sdk.res;

import app.chat.SdkUtils;

public final class DrawableRes {
	
	/**
	 * Field names drop the hw_ prefix of their lookup strings and reword them freely, so renaming
	 * a field does not change which name is looked up.
	 */
	public static final int buttonSendBgSelector = SdkUtils.getSdkValue("hw_button_send_bg_selector", "drawable");
	public static final int buttonSendBgUnclickable = SdkUtils.getSdkValue("hw_button_send_bg_unclickable", "drawable");
	public static final int eyeClose = SdkUtils.getSdkValue("hw_eye_close", "drawable");
	public static final int eyeOpen = SdkUtils.getSdkValue("hw_eye_open", "drawable");
	public static final int inputboxBgError = SdkUtils.getSdkValue("hw_inputbox_bg_error", "drawable");
	public static final int inputboxBgNormal = SdkUtils.getSdkValue("hw_inputbox_bg_normal", "drawable");

	// Resolved but not kept
	static {
		// These four discarded lookups run after inputboxBgNormal and before shareFrameBgSelector.
		SdkUtils.getSdkValue("hw_inputbox_bg_pressed", "drawable");
		SdkUtils.getSdkValue("hw_btn_like_gift_selector", "drawable");
		SdkUtils.getSdkValue("hw_btn_share_gift_selector", "drawable");
		SdkUtils.getSdkValue("hw_btn_invite_gift_selector", "drawable");
	}

	/**
	 * This is the only kept drawable between the two discarded groups.
	 */
	public static final int shareFrameBgSelector = SdkUtils.getSdkValue("hw_share_frame_bg_selector", "drawable");

	// Resolved but not kept
	static {
		// These are the _simple counterparts of the three gift selectors discarded above, and they
		// are likewise not stored.
		SdkUtils.getSdkValue("hw_btn_like_gift_selector_simple", "drawable");
		SdkUtils.getSdkValue("hw_btn_share_gift_selector_simple", "drawable");
		SdkUtils.getSdkValue("hw_btn_invite_gift_selector_simple", "drawable");
	}

	public static final int readMailIcon = SdkUtils.getSdkValue("hw_ico_read_mail", "drawable");
	public static final int claimButtonSelector = SdkUtils.getSdkValue("hw_btn_claim_selector", "drawable");
	public static final int likeGiftIcon = SdkUtils.getSdkValue("hw_like_gift", "drawable");
	/**
	 * The lookup string hw_unfini is used verbatim and the field name does not follow it, so
	 * search by the string when tracing this resource.
	 */
	public static final int unfinishedIcon = SdkUtils.getSdkValue("hw_unfini", "drawable");
	public static final int claimedGiftIcon = SdkUtils.getSdkValue("hw_gift_claimed", "drawable");

	// Resolved but not kept
	static {
		// Unlike most names here, this one lacks the hw_ prefix, as do login_logo and
		// account_center_head_default below.
		SdkUtils.getSdkValue("ic_stat_ic_notification", "drawable");
	}

    public static final int loginLogo = SdkUtils.getSdkValue("login_logo", "drawable");
    public static final int automaticBackground = SdkUtils.getSdkValue("bg_automatic_hw", "drawable");
    public static final int lineDivider= SdkUtils.getSdkValue("hw_line", "drawable");
    /**
     * These three fields write final static instead of static final, and Java treats both orders
     * the same.
     */
    public final static int facebookIcon = SdkUtils.getSdkValue("hw_facebook", "drawable");
    public final static int googlePlusIcon = SdkUtils.getSdkValue("hw_googleplus", "drawable");
    public final static int defaultAccountHead = SdkUtils.getSdkValue("account_center_head_default", "drawable");

}
