/*
 * Wraps the Naver OAuth SDK's shared login object: init configures it with client settings read
 * through PasswordEncoder, login opens the SDK's login screen, and logout ends the session.
 * Results go to the listener field, which the caller must assign. Init never reports success, only
 * failure, and login and logout drop their results when no listener is set.
 */
package com.torrora.android.sdk.login2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;
import com.torrora.android.sdk.resource.PasswordEncoder;

public class NaverLoginManager {
    /**
     * Static, so every manager instance shares the same SDK object and its login state.
     */
    public static final OAuthLogin oauthLogin = OAuthLogin.getInstance();

    public LogoutCallback listener;

    public void logout(Activity activity){
        try {
            Log.d("NaverLoginManager" , "logout" );
            oauthLogin.logout(activity);
            if(null == listener) return;
            listener.onLogout();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void login(final Activity activity){
        Log.d("NaverLoginManager" , "login" );
        @SuppressLint("HandlerLeak")
        OAuthLoginHandler   mOAuthLoginHandler = new OAuthLoginHandler() {
            @Override
            public void run(boolean success) {
                if (null == listener) return;
                if (success) {
                    // The access token fills both the token and userId arguments, while the other
                    // three stay null.
                    listener.onLoginSuccess(oauthLogin.getAccessToken(activity), null, null, oauthLogin.getAccessToken(activity), null);
                } else {
                    listener.onFailure(oauthLogin.getLastErrorDesc(activity));
                }
            }
        };
        // The handler reports the token, which also identifies the account, or the SDK's error.
        oauthLogin.startOauthLoginActivity(activity, mOAuthLoginHandler);
    }

    public void init(Activity activity) {
        try {
            Log.d("NaverLoginManager", "init");
            oauthLogin.init(activity,
                    PasswordEncoder.getString(activity, "OAUTH_CLIENT_ID"),
                    PasswordEncoder.getString(activity, "OAUTH_CLIENT_SECRET"),
                    PasswordEncoder.getString(activity, "OAUTH_CLIENT_NAME")
            );
        }catch (Exception e) {
            e.printStackTrace();
            // This call has no null check, so the listener must be assigned before init is called.
            listener.onInitFailed();
        }
    }
}
