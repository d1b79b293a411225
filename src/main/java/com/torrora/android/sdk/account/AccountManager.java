package com.torrora.android.sdk.account;

/**
 * The saved login record: the last three e-mails used, and the last account with its session
 * token and login type (0 when none).
 */
public class AccountManager {
    public String firstEmail;
    public String secondEmail;
    public String thirdEmail;
    public String lastAccount;
    public String lastCredential;
    public int lastLoginType;
}
