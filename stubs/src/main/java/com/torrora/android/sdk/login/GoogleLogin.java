// Stand-in for the SDK's Google sign-in wrapper and the Google sign-in service behind it
// (play-services-auth is served, but the service it signs in with is not here): it signs in the
// account a tester names in signedInAccount, with a fresh id token, or reports a cancel when none
// is named.
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.content.Intent;

import com.torrora.android.sdk.social.LogoutCallback;
import com.torrora.android.sdk.social.SignInStandIn;

public class GoogleLogin {
    public static final String LOGIN_TYPE = "8";

    public static String signedInAccount;

    public LogoutCallback callback;
    public com.torrora.android.sdk.login2.LogoutCallback logoutCallback;

    public void init(Activity activity, LogoutCallback cb) {
        callback = cb;
    }

    public void login(Activity activity) {
        signIn(activity);
    }

    public void signIn(Activity activity) {
        SignInStandIn.answer(() -> callback, signedInAccount, LOGIN_TYPE);
    }

    public void logout() {
        signedInAccount = null;
        if (logoutCallback != null) {
            logoutCallback.onLogout();
        }
    }

    public void onActivityResult(int requestCode, Intent data) {
    }
}
