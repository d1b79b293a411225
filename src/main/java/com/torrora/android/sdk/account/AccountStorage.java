package com.torrora.android.sdk.account;

import android.content.Context;
import android.text.TextUtils;

import com.torrora.android.sdk.resource.PreferenceStore;

/**
 * Keeps the saved login record in the "qg_account" PreferenceStore.
 */
public class AccountStorage {

    public final PreferenceStore store;
    public final AccountManager accountInfo = new AccountManager();

    private AccountStorage(Context context) {
        store = new PreferenceStore(context, "qg_account");
        accountInfo.firstEmail = read("firstEmail");
        accountInfo.secondEmail = read("secondEmail");
        accountInfo.thirdEmail = read("thirdEmail");
        accountInfo.lastAccount = read("lastAccount");
        accountInfo.lastCredential = read("lastCredential");
        String type = read("lastLoginType");
        accountInfo.lastLoginType = TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
    }

    /**
     * Reads the record afresh, so each caller sees what was last saved.
     */
    public static AccountStorage getInstance(Context context) {
        return new AccountStorage(context.getApplicationContext());
    }

    /**
     * The record, or null while nothing has been saved.
     */
    public AccountManager getAccountInfo() {
        if (TextUtils.isEmpty(accountInfo.firstEmail) && TextUtils.isEmpty(accountInfo.lastAccount)) {
            return null;
        }
        return accountInfo;
    }

    /**
     * Records a successful login; an e-mail account moves to the front of the three saved e-mails.
     */
    public void saveLogin(String account, String token, int loginType) {
        accountInfo.lastAccount = account;
        accountInfo.lastCredential = token;
        accountInfo.lastLoginType = loginType;
        if (account != null && account.contains("@") && !account.equals(accountInfo.firstEmail)) {
            if (!account.equals(accountInfo.secondEmail)) {
                accountInfo.thirdEmail = accountInfo.secondEmail;
            }
            accountInfo.secondEmail = accountInfo.firstEmail;
            accountInfo.firstEmail = account;
        }
        save();
    }

    /**
     * Forgets the saved session (logout), keeping the saved e-mails.
     */
    public void clearSession() {
        accountInfo.lastCredential = null;
        save();
    }

    public void save() {
        store.beginEdit();
        write("firstEmail", accountInfo.firstEmail);
        write("secondEmail", accountInfo.secondEmail);
        write("thirdEmail", accountInfo.thirdEmail);
        write("lastAccount", accountInfo.lastAccount);
        write("lastCredential", accountInfo.lastCredential);
        write("lastLoginType", String.valueOf(accountInfo.lastLoginType));
        store.commit();
    }

    private String read(String key) {
        if (!store.fresh && store.appJson != null) {
            return store.appJson.optString(key, null);
        }
        return store.prefs.getString(key, null);
    }

    private void write(String key, String value) {
        if (value == null) {
            store.removeKey(key);
        } else {
            store.putString(key, value);
        }
    }
}
