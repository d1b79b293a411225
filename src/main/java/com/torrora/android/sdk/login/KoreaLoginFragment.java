package com.torrora.android.sdk.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.activity.HWLoginActivity.FreePlayCallback;
import com.torrora.android.sdk.activity.HWLoginActivity.ThirdLoginCallback;
import com.torrora.android.sdk.fragment.BaseFragment;
import com.torrora.android.sdk.login2.NaverLoginManager;
import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.res.ViewIds;
import com.torrora.android.sdk.social.LineLogin;

/**
 * The Korea login page: Facebook, Google, LINE and Naver login, free play (guest) and close.
 */
public class KoreaLoginFragment extends BaseFragment {

    public View rootView;
    public Object callback;
    public FacebookLogin facebookLogin;
    public GoogleLogin googleLogin;
    public LineLogin lineLogin;
    public NaverLoginManager naverLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.loginFragmentKorea, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        HWLoginActivity activity = ((FreePlayCallback) callback).loginActivity;
        ThirdLoginCallback loginCallback = new ThirdLoginCallback(activity);
        facebookLogin = new FacebookLogin();
        facebookLogin.callback = loginCallback;
        facebookLogin.init();
        googleLogin = new GoogleLogin();
        googleLogin.init(activity, loginCallback);
        lineLogin = new LineLogin();
        lineLogin.init(activity, loginCallback);
        naverLogin = new NaverLoginManager();
        naverLogin.listener = new HWLoginActivity.LoginSdkCallback(activity, "11");
        naverLogin.init(activity);
        rootView.findViewById(ViewIds.facebookButton).setOnClickListener(new KoreaFacebookClickListener(this));
        rootView.findViewById(ViewIds.googleButton).setOnClickListener(new KoreaGoogleClickListener(this));
        rootView.findViewById(ViewIds.lineButton).setOnClickListener(new LineClickListener2(this));
        rootView.findViewById(ViewIds.naverButton).setOnClickListener(new NaverClickListener(this));
        rootView.findViewById(ViewIds.guestButton).setOnClickListener(new FreePlayClickListener(this));
        rootView.findViewById(ViewIds.closeButton).setOnClickListener(new CloseClickListener3(this));
        showLoginTypes(rootView);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new KoreaBackKeyListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        facebookLogin.onActivityResult(requestCode, resultCode, data);
        googleLogin.onActivityResult(requestCode, data);
        lineLogin.onActivityResult(requestCode, data);
    }

    /**
     * Back closes the login screen without a login.
     */
    @Override
    public boolean onBackPressed() {
        ((FreePlayCallback) callback).loginActivity.close();
        return true;
    }
}
