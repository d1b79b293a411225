package com.torrora.android.sdk.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrora.android.sdk.activity.HWLoginActivity.EmailLoginHandler;
import com.torrora.android.sdk.activity.HWLoginActivity.ThirdLoginCallback;
import com.torrora.android.sdk.fragment.BaseFragment;
import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.res.ViewIds;
import com.torrora.android.sdk.social.LineLogin;
import com.torrora.android.sdk.thirdlogin.TwitterManager;

/**
 * The Japan login page: e-mail, Facebook, Twitter, Google, LINE and guest login (with a retry
 * button after a failed guest login), and the two recharge clauses.
 */
public class JapanLoginFragment extends BaseFragment {

    public View rootView;
    public Object listener;
    public FacebookLogin facebookLogin;
    public GoogleLogin googleLogin;
    public TwitterManager twitterLogin;
    public LineLogin lineLoginHelper;
    public View guestRetryButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.japanLoginFragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ThirdLoginCallback callback = new ThirdLoginCallback(((EmailLoginHandler) listener).loginActivity);
        facebookLogin = new FacebookLogin();
        facebookLogin.callback = callback;
        facebookLogin.init();
        googleLogin = new GoogleLogin();
        googleLogin.init(getHostActivity(), callback);
        twitterLogin = new TwitterManager();
        twitterLogin.callback = callback;
        twitterLogin.init(getHostActivity());
        lineLoginHelper = new LineLogin();
        lineLoginHelper.init(getHostActivity(), callback);
        guestRetryButton = rootView.findViewById(ViewIds.guestRetryButton);
        guestRetryButton.setOnClickListener(new JapanGuestRetryClickListener(this));
        rootView.findViewById(ViewIds.guestButton).setOnClickListener(new JapanGuestClickListener(this));
        rootView.findViewById(ViewIds.emailButton).setOnClickListener(new JapanEmailClickListener(this));
        rootView.findViewById(ViewIds.facebookButton).setOnClickListener(new JapanFacebookClickListener(this));
        rootView.findViewById(ViewIds.twitterButton).setOnClickListener(new JapanTwitterClickListener(this));
        rootView.findViewById(ViewIds.googleButton).setOnClickListener(new GoogleClickListener(this));
        rootView.findViewById(ViewIds.lineButton).setOnClickListener(new LineClickListener(this));
        rootView.findViewById(ViewIds.clauseOneLink).setOnClickListener(new JapanRechargeClause1ClickListener(this));
        rootView.findViewById(ViewIds.clauseTwoLink).setOnClickListener(new JapanRechargeClause2ClickListener(this));
        rootView.findViewById(ViewIds.closeButton).setOnClickListener(new DismissClickListener(this));
        showLoginTypes(rootView);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new JapanBackKeyListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        facebookLogin.onActivityResult(requestCode, resultCode, data);
        googleLogin.onActivityResult(requestCode, data);
        twitterLogin.onActivityResult(requestCode, resultCode, data);
        lineLoginHelper.onActivityResult(requestCode, data);
    }

    /**
     * Back closes the login screen without a login.
     */
    @Override
    public boolean onBackPressed() {
        ((EmailLoginHandler) listener).loginActivity.close();
        return true;
    }
}
