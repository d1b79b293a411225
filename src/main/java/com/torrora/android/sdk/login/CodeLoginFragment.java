/*
 * Inflates one of two layouts, chosen by SdkConfig.tomatoTheme, and wires its clear, send and
 * countdown buttons. onCreateView stores the root view, and onActivityCreated looks up the buttons
 * from it, attaches handlers, starts a 60-second countdown and builds a PhoneLoginForm on the same
 * root. The countdown keeps countDownButton disabled until it ends and then restores the send-code
 * text. The CountDownTimer is the only state that outlives a callback, and onDestroy cancels it.
 */
package com.torrora.android.sdk.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torrora.android.sdk.SdkConfig;
import com.torrora.android.sdk.fragment.BaseFragment;
import com.torrora.android.sdk.res.DrawableRes;
import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.res.StringIds;
import com.torrora.android.sdk.res.ViewIds;

public class CodeLoginFragment extends BaseFragment {

    public interface Listener {
    }

    /**
     * Set in onCreateView; onActivityCreated reads it, relying on the fragment lifecycle calling
     * onCreateView first.
     */
    public View rootView = null;
    public FrameLayout clearContainer = null;
    public PhoneLoginForm tipHelper = null;
    public TextView sendButton = null;
    public TextView countDownButton = null;
    public String pendingText = "";
    public Listener listener = null;
    /**
     * Null until startCountDown runs, hence the null check in onDestroy.
     */
    public CountDownTimer countDownTimer = null;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (SdkConfig.tomatoTheme) {
            this.rootView = layoutInflater.inflate(LayoutRes.bindEmailBindTomato, viewGroup, false);
        } else {
            this.rootView = layoutInflater.inflate(LayoutRes.bindEmailBind, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick and onFinish calls, which would otherwise touch
        // countDownButton after the fragment is destroyed.
        CountDownTimer countDownTimer2 = this.countDownTimer;
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
    }

    /**
     * j is in seconds: the timer runs j*1000 ms and ticks every 1000 ms. The button keeps the
     * unclickable background and state until onFinish restores both.
     */
    public final void startCountDown(long j) {
        this.countDownButton.setClickable(false);
        this.countDownButton.setBackgroundResource(DrawableRes.buttonSendBgUnclickable);
        this.countDownTimer = new CountDownTimer(1000 * j, 1000) {
            @Override
            public void onFinish() {
                CodeLoginFragment.this.countDownButton.setText(CodeLoginFragment.this.getHostActivity().getString(StringIds.sendCodeText));
                CodeLoginFragment.this.countDownButton.setClickable(true);
                CodeLoginFragment.this.countDownButton.setBackgroundResource(DrawableRes.buttonSendBgSelector);
            }

            @Override
            public void onTick(long j) {
                // Integer division truncates, so 59500 ms remaining shows as 59s.
                CodeLoginFragment.this.countDownButton.setText((j / 1000) + "s");
            }
        };
        this.countDownTimer.start();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.clearContainer = this.rootView.findViewById(ViewIds.clearContainer);
        this.sendButton = this.rootView.findViewById(ViewIds.sendButton);
        this.countDownButton = this.rootView.findViewById(ViewIds.countDownButton);
        this.rootView.setFocusableInTouchMode(true);
        this.rootView.requestFocus();
        this.rootView.setOnKeyListener(new LoginTimerBackKeyListener(this));
        this.clearContainer.setOnClickListener(new CancelCountdownListener(this));
        this.sendButton.setOnClickListener(new LoginClickListener(this));
        // The countdown starts as soon as the screen is set up, before any click. countDownButton
        // must already be looked up above, or startCountDown would fail on null.
        startCountDown(60);
        this.countDownButton.setOnClickListener(new CodeSendListener(this));
        this.tipHelper = new PhoneLoginForm(getHostActivity(), this.rootView);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
