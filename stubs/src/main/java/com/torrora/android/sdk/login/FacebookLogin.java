// Stand-in for the SDK's Facebook sign-in wrapper and the Facebook sign-in service behind it
// (facebook-login is served, but the service it signs in with is not here): it signs in the account
// a tester names in signedInAccount, with a fresh access token, or reports a cancel when none is named.
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.content.Intent;

import com.torrora.android.sdk.social.LogoutCallback;
import com.torrora.android.sdk.social.SignInStandIn;

public class FacebookLogin {
    public static final String LOGIN_TYPE = "6";

    public static String signedInAccount;

    public LogoutCallback callback;
    public com.torrora.android.sdk.login2.LogoutCallback logoutCallback;

    public void init() {
    }

    public void login(Activity activity) {
        SignInStandIn.answer(() -> callback, signedInAccount, LOGIN_TYPE);
    }

    public void logout() {
        signedInAccount = null;
        if (logoutCallback != null) {
            logoutCallback.onLogout();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
