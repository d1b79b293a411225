// Stand-in for the SDK's Twitter sign-in wrapper (the Twitter kit is not served here): it
// signs in the account a tester names in signedInAccount, with a fresh access token, or reports a
// cancel when none is named.
package com.torrora.android.sdk.thirdlogin;

import android.app.Activity;
import android.content.Intent;

import com.torrora.android.sdk.social.LogoutCallback;
import com.torrora.android.sdk.social.SignInStandIn;

public class TwitterManager {
    public static final String LOGIN_TYPE = "9";

    public static String signedInAccount;

    public LogoutCallback callback;

    public void init(Activity activity) {
    }

    public void authorize(Activity activity) {
        login(activity);
    }

    public void login(Activity activity) {
        SignInStandIn.answer(() -> callback, signedInAccount, LOGIN_TYPE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
