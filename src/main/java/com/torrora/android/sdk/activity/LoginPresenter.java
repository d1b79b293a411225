package com.torrora.android.sdk.activity;

import com.torrora.android.sdk.service.AccountBinder;

/**
 * The login screens' requests, one to one with the bound AccountBinder; each result comes back to
 * HWLoginActivity as a broadcast. It remembers the account of the request in flight, which the
 * activity saves once the login succeeds.
 */
public class LoginPresenter {

    public AccountBinder binder;

    /**
     * The e-mail of the running e-mail login, registration or reset, or null.
     */
    public String pendingAccount;

    /**
     * The code type of the last code request ("1" register, "2" bind, "4" reset).
     */
    public String codeType;

    public void guestLogin() {
        pendingAccount = null;
        binder.registerVisitor();
    }

    public void submitEmailLogin(String email, String password) {
        pendingAccount = email;
        binder.loginByName(email, password);
    }

    public void register(String email, String password, String code) {
        pendingAccount = email;
        binder.registerAccount(email, password, code);
    }

    public void sendVerifyCode(String email, String type) {
        pendingAccount = email;
        codeType = type;
        binder.sendEmailCode(email, type);
    }

    public void submitCodeLogin(String email, String code, String password) {
        pendingAccount = email;
        binder.bindEmail(email, code, password);
    }

    public void resetPassword(String account, String code, String newPassword) {
        pendingAccount = account;
        binder.resetPasswordByEmail(account, code, newPassword);
    }

    public void thirdPartyLogin(String openType, String mid, String token, String appToken, boolean isLogined) {
        pendingAccount = null;
        binder.loginByThirdParty(openType, mid, token, appToken, isLogined);
    }

    public void autoLogin(String account) {
        pendingAccount = account;
        binder.autoLoginWithoutView(account);
    }

    public void fetchAgreement() {
        binder.fetchUserAgreement();
    }

    public void reset() {
        pendingAccount = null;
        codeType = null;
    }
}
