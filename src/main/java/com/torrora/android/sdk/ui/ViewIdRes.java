package com.torrora.android.sdk.ui;

import app.chat.SdkUtils;

/**
 * View ids of the user-centre screens, looked up by name through SdkUtils.getSdkValue when the
 * class is first loaded, in the style of res.LayoutRes.
 */
public final class ViewIdRes {

    public final static int backImage = SdkUtils.getSdkValue("hw_img_recover_back", "id");
    public final static int recoverButton = SdkUtils.getSdkValue("hw_btn_recover", "id");
    public final static int recoverCancelButton = SdkUtils.getSdkValue("hw_btn_recover_cancel", "id");
    public final static int confirmButton = SdkUtils.getSdkValue("hw_btn_trash_confirm", "id");
    public final static int trashCancelButton = SdkUtils.getSdkValue("hw_btn_trash_cancel", "id");
    public final static int closeImage = SdkUtils.getSdkValue("hw_img_trash_close", "id");
    public final static int uidText = SdkUtils.getSdkValue("hw_txt_trash_uid", "id");
    public final static int successButton = SdkUtils.getSdkValue("hw_btn_success_ok", "id");

    public final static int ucUidText = SdkUtils.getSdkValue("hw_uc_txt_uid", "id");
    public final static int ucNameText = SdkUtils.getSdkValue("hw_uc_txt_name", "id");
    public final static int ucMigCodeText = SdkUtils.getSdkValue("hw_uc_txt_mig_code", "id");
    public final static int ucChangePassword = SdkUtils.getSdkValue("hw_uc_btn_change_password", "id");
    public final static int ucBindEmail = SdkUtils.getSdkValue("hw_uc_btn_bind_email", "id");
    public final static int ucBindFacebook = SdkUtils.getSdkValue("hw_uc_btn_bind_facebook", "id");
    public final static int ucBindGoogle = SdkUtils.getSdkValue("hw_uc_btn_bind_google", "id");
    public final static int ucMigCode = SdkUtils.getSdkValue("hw_uc_btn_mig_code", "id");
    public final static int ucRedeem = SdkUtils.getSdkValue("hw_uc_btn_redeem", "id");
    public final static int ucGift = SdkUtils.getSdkValue("hw_uc_btn_gift", "id");
    public final static int ucAnnounce = SdkUtils.getSdkValue("hw_uc_btn_announce", "id");
    public final static int ucDeleteAccount = SdkUtils.getSdkValue("hw_uc_btn_delete", "id");
    public final static int ucClose = SdkUtils.getSdkValue("hw_uc_btn_close", "id");

    public final static int oldPasswordEdit = SdkUtils.getSdkValue("hw_cp_edit_old", "id");
    public final static int newPasswordEdit = SdkUtils.getSdkValue("hw_cp_edit_new", "id");
    public final static int submitButton = SdkUtils.getSdkValue("hw_uc_btn_submit", "id");
    public final static int backButton = SdkUtils.getSdkValue("hw_uc_btn_back", "id");

    public final static int emailEdit = SdkUtils.getSdkValue("hw_be_edit_email", "id");
    public final static int codeEdit = SdkUtils.getSdkValue("hw_be_edit_code", "id");
    public final static int passwordEdit = SdkUtils.getSdkValue("hw_be_edit_password", "id");
    public final static int sendCodeButton = SdkUtils.getSdkValue("hw_be_btn_send_code", "id");
    public final static int titleText = SdkUtils.getSdkValue("hw_uc_txt_title", "id");

    public final static int cdKeyEdit = SdkUtils.getSdkValue("qg_txt_gain_activate", "id");
    public final static int cdKeyCommit = SdkUtils.getSdkValue("qg_btn_activate_commit", "id");

    public final static int giftContent = SdkUtils.getSdkValue("hw_gift_content", "id");
    public final static int likeTab = SdkUtils.getSdkValue("hw_gift_tab_like", "id");
    public final static int inviteTab = SdkUtils.getSdkValue("hw_gift_tab_invite", "id");
    public final static int giftList = SdkUtils.getSdkValue("hw_gift_list", "id");
    public final static int giftAction = SdkUtils.getSdkValue("hw_gift_btn_action", "id");
    public final static int announceText = SdkUtils.getSdkValue("hw_announce_txt", "id");

    // The texts these screens set at run time.
    public final static int bindString = SdkUtils.getSdkValue("hw_uc_bind", "string");
    public final static int unbindString = SdkUtils.getSdkValue("hw_uc_unbind", "string");
    public final static int claimString = SdkUtils.getSdkValue("hw_gift_claim", "string");
}
