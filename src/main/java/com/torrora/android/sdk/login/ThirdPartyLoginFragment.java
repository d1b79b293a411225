/*
 * Runs a sign-in with one external provider chosen by the static provider string and reports the
 * outcome to the host activity. onCreate compares provider, ignoring case, with "facebook",
 * "google", "line" and "twitter", builds the matching client with a LogoutCallback and starts its
 * login at once. Success goes to the host through
 * HWLoginActivity.ThirdLoginCallback.onLoginSuccess. An error or a cancel first finishes the
 * activity and then calls onLoginFailed. onActivityResult passes results on to whichever client
 * was built.
 */
package com.torrora.android.sdk.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.fragment.BaseFragment;
import com.torrora.android.sdk.social.LineLogin;
import com.torrora.android.sdk.social.LogoutCallback;
import com.torrora.android.sdk.thirdlogin.TwitterManager;

public class ThirdPartyLoginFragment extends BaseFragment {

    public interface LoginHost {

    }

    /**
     * Set in onCreate, so the callbacks and onBackPressed depend on onCreate having run.
     */
    public FragmentActivity activity;
    /**
     * Must be set to an HWLoginActivity.ThirdLoginCallback before any provider callback fires, or
     * the casts in the callbacks throw.
     */
    public LoginHost host = null;
    public FacebookLogin facebookLogin = null;
    public GoogleLogin googleLogin = null;
    public LineLogin lineLogin = null;
    public TwitterManager twitter = null;

    /**
     * Static and read in onCreate, so it must be assigned before the fragment is created, and it
     * stays set for later instances. A null or unmatched value starts no login.
     */
    public static String provider;

    @Override
    public void onCreate(Bundle bundle) {
        Log.d("LoginFragmentYimi", "onCreate");
        super.onCreate(bundle);

        this.activity = getActivity();

        if ("facebook".equalsIgnoreCase(provider)) {
            facebookLogin = new FacebookLogin();
            // Facebook and Twitter receive their callback through a field before init, while
            // Google and Line take it as an init argument.
            facebookLogin.callback = new LogoutCallback() {
                @Override
                public void onSuccess(String mid, String status,
                      String token, String loginType, String extra) {
                    ((HWLoginActivity.ThirdLoginCallback) host).onLoginSuccess(mid, token,loginType,extra);
                }

                @Override
                public void onError(String errorMessage) {
                    activity.finish();
                    ((HWLoginActivity.ThirdLoginCallback) host).onLoginFailed(errorMessage);
                }

                @Override
                public void onCancel() {
                    // A cancel reaches the host as the failure message "cancel".
                    activity.finish();
                    ((HWLoginActivity.ThirdLoginCallback) host).onLoginFailed("cancel");
                }
            };
            facebookLogin.init();
            facebookLogin.login(activity);
        }

        if ("google".equalsIgnoreCase(provider)){
            googleLogin = new GoogleLogin();
            LogoutCallback cb = new LogoutCallback() {
                @Override
                public void onSuccess(String mid, String status,
                               String token, String loginType, String extra) {
                    ((HWLoginActivity.ThirdLoginCallback) host).onLoginSuccess(mid, token,loginType,extra);
                }

                @Override
                public void onError(String errorMessage) {
                    activity.finish();
                    ((HWLoginActivity.ThirdLoginCallback) host).onLoginFailed(errorMessage);
                }

                @Override
                public void onCancel() {
                    activity.finish();
                    ((HWLoginActivity.ThirdLoginCallback) host).onLoginFailed("cancel");
                }
            };
            googleLogin.init(activity, cb);
            googleLogin.login(activity);

        }

        if ("line".equalsIgnoreCase(provider)){
            lineLogin = new LineLogin();
            LogoutCallback cb = new LogoutCallback() {
                @Override
                public void onSuccess(String mid, String status,
                               String token, String loginType, String extra) {
                    ((HWLoginActivity.ThirdLoginCallback) host).onLoginSuccess(mid, token,loginType,extra);
                }

                @Override
                public void onError(String errorMessage) {
                    activity.finish();
                    ((HWLoginActivity.ThirdLoginCallback) host).onLoginFailed(errorMessage);
                }

                @Override
                public void onCancel() {
                    activity.finish();
                    ((HWLoginActivity.ThirdLoginCallback) host).onLoginFailed("cancel");
                }
            };
            lineLogin.init(activity, cb);
            lineLogin.login(activity);
        }

        if ("twitter".equalsIgnoreCase(provider)){
            twitter = new TwitterManager();
            twitter.callback = new LogoutCallback() {
                @Override
                public void onSuccess(String mid, String status, String token, String loginType, String extra) {
                    ((HWLoginActivity.ThirdLoginCallback) host).onLoginSuccess(mid, token,loginType, extra);
                }

                @Override
                public void onError(String errorMessage) {
                    activity.finish();
                    ((HWLoginActivity.ThirdLoginCallback) host).onLoginFailed(errorMessage);
                }

                @Override
                public void onCancel() {
                    activity.finish();
                    ((HWLoginActivity.ThirdLoginCallback) host).onLoginFailed("cancel");
                }
            };
            twitter.init(activity);
            twitter.login(activity);

        }
    }

    @Override
    public void onAttach(Context context) {
        Log.d("LoginFragmentYimi", "onAttach");
        super.onAttach(context);
    }

    @Override
    public boolean onBackPressed() {
        // Finishes the hosting activity without reporting a failure to the host.
        this.activity.finish();
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only the client built in onCreate is non-null, because provider can equal at most one of
        // the four names. Each client gets the request code and data, and Facebook and Twitter
        // also get the result code.
        if(googleLogin!=null){
            googleLogin.onActivityResult(requestCode, data);
        }
        if (facebookLogin!=null){
            facebookLogin.onActivityResult(requestCode, resultCode, data);
        }
        if (lineLogin!=null){
            lineLogin.onActivityResult(requestCode, data);
        }
        if (twitter!=null){
            twitter.onActivityResult(requestCode, resultCode, data);
        }
    }
}
