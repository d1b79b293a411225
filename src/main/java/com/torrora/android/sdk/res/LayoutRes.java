/*
 * Holds layout resource ids fetched with SdkUtils.getSdkValue and the layout type, all resolved in
 * source order when the class is first used. Many screens come as a base name plus a variant whose
 * name ends in _tomato, and each pair sits in adjacent fields. Nothing here chooses between a base
 * and its variant, so the caller picks which id to inflate. The adapters in this package inflate
 * their rows from inviteItem and likeItem.
 */
package com.torrora.android.sdk.res;

import app.chat.SdkUtils;

public final class LayoutRes {

    /**
     * This is resolved before every other layout because fields initialize top to bottom. Its
     * string adds _item_discount to the paymentmethod name below.
     */
    public final static int paymentMethodItemDiscount = SdkUtils.getSdkValue("hw_activity_paymentmethod_item_discount", "layout");
    /**
     * accountCenter and accountCenterTomato hold two separate lookups, so a change to one layout
     * name leaves the other field untouched.
     */
    public final static int accountCenter = SdkUtils.getSdkValue("hw_activity_accountcenter", "layout");
    public final static int accountCenterTomato = SdkUtils.getSdkValue("hw_activity_accountcenter_tomato", "layout");
    public final static int changePassword = SdkUtils.getSdkValue("hw_activity_changepassword", "layout");
    public final static int changePasswordTomato = SdkUtils.getSdkValue("hw_activity_changepassword_tomato", "layout");
    public final static int googlePlay = SdkUtils.getSdkValue("hw_activity_googleplay", "layout");
    public final static int payment = SdkUtils.getSdkValue("hw_activity_payment", "layout");
    public final static int paymentMethod = SdkUtils.getSdkValue("hw_activity_paymentmethod", "layout");

    /**
     * Dialog layouts follow, each with its _tomato variant stored on the next line.
     */
    public final static int loginSuccessDialog = SdkUtils.getSdkValue("hw_dialog_prompt_login_success", "layout");
    public final static int loginSuccessDialogTomato = SdkUtils.getSdkValue("hw_dialog_prompt_login_success_tomato", "layout");
    public final static int waitingDialog = SdkUtils.getSdkValue("hw_dialog_prompt_waiting", "layout");
    public final static int waitingDialogTomato = SdkUtils.getSdkValue("hw_dialog_prompt_waiting_tomato", "layout");

    /**
     * Fragment layouts for the bindemail bind and sendcode steps, plus gametips, are each followed
     * by a _tomato variant.
     */
    public final static int bindEmailBind = SdkUtils.getSdkValue("hw_fragment_bindemail_bind", "layout");
    public final static int bindEmailBindTomato = SdkUtils.getSdkValue("hw_fragment_bindemail_bind_tomato", "layout");
    public final static int bindEmailSendCode = SdkUtils.getSdkValue("hw_fragment_bindemail_sendcode", "layout");
    public final static int bindEmailSendCodeTomato = SdkUtils.getSdkValue("hw_fragment_bindemail_sendcode_tomato", "layout");
    public final static int gameTipsFragment = SdkUtils.getSdkValue("hw_fragment_gametips", "layout");
    public final static int gameTipsFragmentTomato = SdkUtils.getSdkValue("hw_fragment_gametips_tomato", "layout");

    /**
     * There are four login layouts: the base, _tomato, _japan, and a korea one whose string places
     * korea before login rather than after.
     */
    public final static int loginFragment = SdkUtils.getSdkValue("hw_fragment_login", "layout");
    public final static int loginFragmentTomato = SdkUtils.getSdkValue("hw_fragment_login_tomato", "layout");
    public final static int loginFragmentJapan = SdkUtils.getSdkValue("hw_fragment_login_japan", "layout");
    public final static int loginFragmentKorea = SdkUtils.getSdkValue("hw_fragment_korea_login", "layout");

    /**
     * This is distinct from loginFragmentJapan, because the strings are hw_fragment_japan_login
     * and hw_fragment_login_japan, so the two fields hold separate lookups despite sharing words.
     */
    public final static int japanLoginFragment = SdkUtils.getSdkValue("hw_fragment_japan_login", "layout");

    /**
     * This is likewise separate from loginFragmentTomato, whose string ends in _tomato instead of
     * placing tomato before login.
     */
    public final static int tomatoLoginFragment = SdkUtils.getSdkValue("hw_fragment_tomato_login", "layout");

    /**
     * Register and both resetpassword layouts follow, each base followed by its _tomato variant.
     */
    public final static int registerFragment = SdkUtils.getSdkValue("hw_fragment_register", "layout");
    public final static int registerFragmentTomato = SdkUtils.getSdkValue("hw_fragment_register_tomato", "layout");
    public final static int resetPasswordResetFragment = SdkUtils.getSdkValue("hw_fragment_resetpassword_reset", "layout");
    public final static int resetPasswordResetFragmentTomato = SdkUtils.getSdkValue("hw_fragment_resetpassword_reset_tomato", "layout");
    public final static int resetPasswordSendCodeFragment = SdkUtils.getSdkValue("hw_fragment_resetpassword_sendcode", "layout");
    public final static int resetPasswordSendCodeFragmentTomato = SdkUtils.getSdkValue("hw_fragment_resetpassword_sendcode_tomato", "layout");

    /**
     * The announce layouts and the account layouts below have no _tomato variant, unlike the
     * groups above.
     */
    public final static int announceFragment = SdkUtils.getSdkValue("hw_fragment_announce", "layout");
    public final static int announceDetailFragment = SdkUtils.getSdkValue("hw_fragment_announce_detail", "layout");
    /**
     * The field name is worded differently from the string hw_fragment_is_really_destroy_account,
     * and only the string decides what is looked up.
     */
    public final static int destroyAccountConfirmFragment = SdkUtils.getSdkValue("hw_fragment_is_really_destroy_account", "layout");
    public final static int trashAccountSuccessFragment = SdkUtils.getSdkValue("hw_fragment_trash_account_success","layout");
    public final static int noticeTrashedFragment = SdkUtils.getSdkValue("hw_fragment_notice_trashed","layout");
    public final static int accountRecoverSuccessFragment = SdkUtils.getSdkValue("hw_fragment_account_recover_success","layout");

    /**
     * This is the only lookup in this class with the qg_ prefix rather than hw_.
     */
    public final static int listViewItem = SdkUtils.getSdkValue("qg_listview_item", "layout");

    /**
     * bindEmailActivity has a _tomato variant, but bindFacebookActivity and officialRechargeView
     * do not.
     */
    public final static int bindEmailActivity = SdkUtils.getSdkValue("hw_activity_bind_email", "layout");
    public final static int bindEmailActivityTomato = SdkUtils.getSdkValue("hw_activity_bind_email_tomato", "layout");
    public final static int bindFacebookActivity = SdkUtils.getSdkValue("hw_activity_bind_facebook", "layout");
    public final static int officialRechargeView = SdkUtils.getSdkValue("hw_view_official_recharge", "layout");

    /**
     * These are gift screen layouts, and inviteItem and likeItem are inflated by
     * InviteListAdapter.getView and LikeListAdapter.getView for each new row.
     */
    public final static int giftActivity = SdkUtils.getSdkValue("hw_activity_gift", "layout");
    public final static int inviteItem = SdkUtils.getSdkValue("hw_recycle_view_item_invite", "layout");
    public final static int likeItem = SdkUtils.getSdkValue("hw_recycle_view_item_like", "layout");
    public final static int likeGiftFragment = SdkUtils.getSdkValue("hw_fragment_like_gift", "layout");
    public final static int shareGiftFragment = SdkUtils.getSdkValue("hw_fragment_share_gift", "layout");
    public final static int inviteGiftFragment = SdkUtils.getSdkValue("hw_fragment_invite_gift", "layout");
    /**
     * These two dialog layouts are resolved last, so any field added below them would be looked up
     * after them.
     */
    public final static int infoDialogFragment = SdkUtils.getSdkValue("hw_dialog_fragment_info", "layout");
    public final static int baseDialog = SdkUtils.getSdkValue("hw_base_dialog", "layout");

}
