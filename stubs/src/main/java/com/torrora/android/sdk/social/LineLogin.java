// Stand-in for the SDK's LINE sign-in wrapper (the LINE SDK is not served here): it signs in
// the account a tester names in signedInAccount, with a fresh access token, or reports a cancel when
// none is named.
package com.torrora.android.sdk.social;

import android.app.Activity;
import android.content.Intent;

public class LineLogin {
    public static final String LOGIN_TYPE = "10";

    public static String signedInAccount;

    public LogoutCallback callback;

    public void init(Activity activity, LogoutCallback cb) {
        callback = cb;
    }

    public void start(Activity activity) {
        login(activity);
    }

    public void login(Activity activity) {
        SignInStandIn.answer(() -> callback, signedInAccount, LOGIN_TYPE);
    }

    public void onActivityResult(int requestCode, Intent data) {
    }
}
