// Stand-in for the Naver login SDK's OAuthLogin (the SDK is not served here): it signs in the
// account a tester names in signedInAccount, once init has been given a client id, and keeps the
// issued access token until logout.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

public class OAuthLogin {
    private static final OAuthLogin instance = new OAuthLogin();

    public static String signedInAccount;

    private String clientId;
    private String accessToken;
    private String lastError;

    public static OAuthLogin getInstance() {
        return instance;
    }

    public void init(Context context, String clientId, String clientSecret, String clientName) {
        this.clientId = clientId;
    }

    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        boolean success = !TextUtils.isEmpty(clientId) && signedInAccount != null;
        if (success) {
            accessToken = "naver-" + signedInAccount;
            lastError = null;
        } else {
            accessToken = null;
            lastError = TextUtils.isEmpty(clientId) ? "not initialized" : "user_cancel";
        }
        handler.sendEmptyMessage(success ? 1 : 0);
    }

    public String getAccessToken(Context context) {
        return accessToken;
    }

    public String getLastErrorDesc(Context context) {
        return lastError;
    }

    public void logout(Context context) {
        accessToken = null;
        signedInAccount = null;
    }
}
