package com.torrora.android.sdk.res;

import app.chat.SdkUtils;

/**
 * Strings of the login screens, looked up by name when the class is first loaded.
 */
public final class StringIds {

    public final static int accountEmpty = SdkUtils.getSdkValue("hw_login_account_empty", "string");
    public final static int accountInvalid = SdkUtils.getSdkValue("hw_login_account_invalid", "string");
    public final static int accountUppercase = SdkUtils.getSdkValue("hw_login_account_uppercase", "string");
    public final static int agreeTermsFirst = SdkUtils.getSdkValue("hw_login_agree_terms_first", "string");
    public final static int clauseOneContent = SdkUtils.getSdkValue("hw_login_clause_one_content", "string");
    public final static int clauseOneTitle = SdkUtils.getSdkValue("hw_login_clause_one_title", "string");
    public final static int clauseTwoContent = SdkUtils.getSdkValue("hw_login_clause_two_content", "string");
    public final static int clauseTwoTitle = SdkUtils.getSdkValue("hw_login_clause_two_title", "string");
    public final static int codeEmpty = SdkUtils.getSdkValue("hw_login_code_empty", "string");
    public final static int codeInvalid = SdkUtils.getSdkValue("hw_login_code_invalid", "string");
    public final static int emailEmpty = SdkUtils.getSdkValue("hw_login_email_empty", "string");
    public final static int emailHasUppercase = SdkUtils.getSdkValue("hw_login_email_has_uppercase", "string");
    public final static int emailHint = SdkUtils.getSdkValue("hw_login_email_hint", "string");
    public final static int emailHintText = SdkUtils.getSdkValue("hw_login_email_hint_text", "string");
    public final static int emailInvalid = SdkUtils.getSdkValue("hw_login_email_invalid", "string");
    public final static int guestLoggingIn = SdkUtils.getSdkValue("hw_login_guest_logging_in", "string");
    public final static int guestLoginTip = SdkUtils.getSdkValue("hw_login_guest_login_tip", "string");
    public final static int loggingIn = SdkUtils.getSdkValue("hw_login_logging_in", "string");
    public final static int loginTitle = SdkUtils.getSdkValue("hw_login_login_title", "string");
    public final static int passwordEmpty = SdkUtils.getSdkValue("hw_login_password_empty", "string");
    public final static int passwordHint = SdkUtils.getSdkValue("hw_login_password_hint", "string");
    public final static int passwordHintText = SdkUtils.getSdkValue("hw_login_password_hint_text", "string");
    public final static int passwordInvalid = SdkUtils.getSdkValue("hw_login_password_invalid", "string");
    public final static int policyAgreement = SdkUtils.getSdkValue("hw_login_policy_agreement", "string");
    public final static int primaryLeftButton = SdkUtils.getSdkValue("hw_login_primary_left_button", "string");
    public final static int primaryMessage = SdkUtils.getSdkValue("hw_login_primary_message", "string");
    public final static int primaryRightButton = SdkUtils.getSdkValue("hw_login_primary_right_button", "string");
    public final static int primaryTitle = SdkUtils.getSdkValue("hw_login_primary_title", "string");
    public final static int registering = SdkUtils.getSdkValue("hw_login_registering", "string");
    public final static int resendText = SdkUtils.getSdkValue("hw_login_resend_text", "string");
    public final static int resettingPasswordTip = SdkUtils.getSdkValue("hw_login_resetting_password_tip", "string");
    public final static int secondaryLeftButton = SdkUtils.getSdkValue("hw_login_secondary_left_button", "string");
    public final static int secondaryMessage = SdkUtils.getSdkValue("hw_login_secondary_message", "string");
    public final static int secondaryRightButton = SdkUtils.getSdkValue("hw_login_secondary_right_button", "string");
    public final static int secondaryTitle = SdkUtils.getSdkValue("hw_login_secondary_title", "string");
    public final static int sendCode = SdkUtils.getSdkValue("hw_login_send_code", "string");
    public final static int sendCodeText = SdkUtils.getSdkValue("hw_login_send_code_text", "string");
    public final static int sendingCode = SdkUtils.getSdkValue("hw_login_sending_code", "string");
    public final static int sendingCodeTip = SdkUtils.getSdkValue("hw_login_sending_code_tip", "string");
    public final static int resetDone = SdkUtils.getSdkValue("hw_login_reset_done", "string");
}
