/*
 * Gates the account-destruction screen. It reads the shared session from UserInfoManager, shows a
 * short toast and stops when there is no logged-in user or the user is a guest, and otherwise
 * starts TrashAccountActivity from the caller's activity.
 */
package com.torrora.android.sdk.service;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.torrora.android.sdk.activity.TrashAccountActivity;
import com.torrora.android.sdk.auth.UserSession;

/**
 * 销毁账号的入口
 */
public class TrashAccountManager {

    /**
     * Shared instance created when the class loads; the class holds no state, so callers go
     * through this field.
     */
    public static TrashAccountManager instance = new TrashAccountManager();

    // 销毁账号
    public void destroyAccount(Activity activity) {
        Log.d("TrashAccountManager", "DestroyAccountManager.destroyAccount");
        UserSession session = UserInfoManager.Holder.instance.session;
        // A missing session or missing user data both count as not logged in; this check comes
        // first so isGuest is never called on null.
        if (session == null || session.userData == null) {
            Toast.makeText(activity, "\u8bf7\u5148\u767b\u5f55", Toast.LENGTH_SHORT).show();
            return;
        }
        // Guest users stop here with a toast and never reach the destruction screen.
        if (session.userData.isGuest()) {
            Toast.makeText(activity, "\u6e38\u5ba2\u6ca1\u6709\u9500\u6bc1\u8d26\u53f7\u529f\u80fd", Toast.LENGTH_SHORT).show();
            return;
        }
        // The passed activity is the context for both toasts and this intent.
        Intent intent = new Intent(activity, TrashAccountActivity.class);
        activity.startActivity(intent);
    }
}
