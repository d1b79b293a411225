/*
 * Login screen with a terms checkbox, guest login, tomato account login, register, password reset
 * and close. onCreateView only inflates the layout; onActivityCreated finds the views, builds the
 * clickable agreement text and attaches the listener classes, so the view fields stay null until
 * then. Account login and register open RedeemCode for a result with request code 601, and
 * onActivityResult turns an OK result into a third-party login through the host's presenter. Close
 * or back clears the stored session and finishes the activity.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.fragment.BaseFragment;
import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.res.StringIds;
import com.torrora.android.sdk.res.ViewIds;
import com.torrora.android.sdk.service.UserInfoManager;

public class TomatoLoginFragment extends BaseFragment {

    public interface ActivityHost {

    }

    public View rootView = null;

    public FrameLayout closeContainer = null;
    public LinearLayout guestButton = null;
    public LinearLayout tomatoLoginButton = null;
    /**
     * Must be an HWLoginActivity.TomatoLoginCallback, because onBackPressed, onActivityResult and
     * GuestLoginListener all cast it.
     */
    public ActivityHost host = null;
    public TextView policyText = null;
    public TextView registerText = null;
    public TextView resetPasswordText = null;
    public CheckBox agreeCheckBox = null;

    @Override
    public void onAttach(Context context) {
        Log.d("LoginFragmentTomato", "onAttach");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Log.d("LoginFragmentTomato", "onCreate");
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        Log.d("LoginFragmentTomato", "onCreateView");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(
                LayoutRes.tomatoLoginFragment,
                container,
                false
        );

        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d("LoginFragmentTomato", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        guestButton = (LinearLayout) rootView.findViewById(ViewIds.guestLoginLayout);
        tomatoLoginButton = (LinearLayout) rootView.findViewById(ViewIds.tomatoLoginLayout);
        closeContainer = (FrameLayout) rootView.findViewById(ViewIds.closeFrame);
        policyText = (TextView) rootView.findViewById(ViewIds.policyText);
        registerText = (TextView) rootView.findViewById(ViewIds.registerText);
        resetPasswordText = (TextView) rootView.findViewById(ViewIds.resetPasswordText);
        agreeCheckBox = (CheckBox) rootView.findViewById(ViewIds.agreeCheckBox);

        // two clickable ranges inside the agreement text
        String policyString = this.getString(StringIds.policyAgreement);
        SpannableString spannableString = new SpannableString(policyString);
        // The offsets count chars in the resource string: the first link covers chars 7 to 10, the
        // second 12 to 21, and char 11 stays plain. The string must be at least 22 chars long, or
        // setSpan throws IndexOutOfBoundsException, so changing the text means updating these
        // numbers.
        spannableString.setSpan(
                new TomatoClause1Span(this),
                7,
                11,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        spannableString.setSpan(
            new TomatoClause2Span(this),
            12,
            22,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );

        policyText.setText(spannableString);
        // Without LinkMovementMethod the spans get no clicks; the transparent highlight hides the
        // tap color.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
        policyText.setHighlightColor(Color.TRANSPARENT);

        // Focus lets the root view receive key events, so TomatoBackKeyListener sees the back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new TomatoBackKeyListener(this));

        closeContainer.setOnClickListener(new CloseClickListener2(this));
        guestButton.setOnClickListener(new GuestLoginListener(this));
        tomatoLoginButton.setOnClickListener(new TomatoLoginListener(this));

        registerText.setOnClickListener(new TomatoRegisterListener(this));
        resetPasswordText.setOnClickListener(new TomatoResetPasswordListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        Log.d("LoginFragmentTomato", "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.d("LoginFragmentTomato", "onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.d("LoginFragmentTomato", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // The session is cleared before the host hears onClose, and the activity is finished last.
        UserInfoManager.Holder.instance.setSession(null);
        ((HWLoginActivity.TomatoLoginCallback) host).onClose();
        getActivity().finish();
        return false;
    }

    @Override
    public void onActivityResult(int req, int res, Intent data) {
        // Both TomatoLoginListener and TomatoRegisterListener use request code 601, so either flow
        // ends here; results that are not OK are ignored.
        if(req == 601 && res==Activity.RESULT_OK){
            if (data != null) {
                String mid = data.getStringExtra("mid");
                String token = data.getStringExtra("token");
                HWLoginActivity.TomatoLoginCallback ha = (HWLoginActivity.TomatoLoginCallback)host;
                // mid and token are null if the result intent lacks those extras.
                ha.activity.loginPresenter.thirdPartyLogin("18", mid, token, "", false);
                ha.activity.showLoading(
                        ha.activity.getString(StringIds.loggingIn)
                );
            } else {
                Log.e("LoginFragmentTomato", "onActivityResult data is null");
            }
        }
    }
}
