/*
 * Screen that submits a code with a 60-second resend countdown. onCreateView inflates one of two
 * layouts, and onActivityCreated binds the views, installs the back-key and click listeners and
 * starts the timer. The listeners reach the host activity by casting activityHolder, and they read
 * phoneNumber and inputHelper only when clicked. onPause cancels the timer and restores the resend
 * button, and onDestroy cancels it again.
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

public class CodeCountdownFragment extends BaseFragment {

    /**
     * Interface with no methods. Listeners cast the holder to HWLoginActivity.CountdownCallback to
     * reach the activity, so any other implementation fails that cast.
     */
    public interface ActivityHolder {
    }

    public View rootView = null;
    public FrameLayout frameLayout = null;
    public PhoneLoginForm inputHelper = null;
    public TextView sendCodeButton = null;
    public TextView resendButton = null;
    /**
     * The account passed unchanged to sendVerifyCode and resetPassword by the listeners; it stays
     * empty unless set from outside.
     */
    public String phoneNumber = "";
    public CodeCountdownFragment.ActivityHolder activityHolder = null;
    /**
     * Assigned only in startCountdown and null before onActivityCreated runs it, which is why
     * onPause, onDestroy and the listeners test for null.
     */
    public CountDownTimer countDownTimer = null;


    @Override
    public void onPause() {
        // A cancelled timer never calls onFinish, so the button's clickable text and background
        // are restored here by hand. Resuming does not restart the countdown, because
        // onActivityCreated is not called again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            resendButton.setText(getResString(StringIds.resendText));
            resendButton.setClickable(true);
            resendButton.setBackgroundResource(DrawableRes.buttonSendBgSelector);
        }
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Both layout variants must contain the view ids looked up in onActivityCreated; a missing
        // one leaves a null that fails on the first setOnClickListener.
        if (SdkConfig.isNewLayout) {
            rootView = inflater.inflate(LayoutRes.resetPasswordResetFragmentTomato, group, false);
        } else {
            rootView = inflater.inflate(LayoutRes.resetPasswordResetFragment, group, false);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would keep writing to resendButton after the fragment is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Runs for seconds * 1000 ms and ticks every 1000 ms. onTick shows whole seconds left, so
     * 59500 ms remaining displays "59s".
     */
    public final void startCountdown(long seconds) {
        resendButton.setBackgroundResource(DrawableRes.buttonSendBgUnclickable);
        countDownTimer = new CountDownTimer(seconds * 1000l, 1000l) {
            @Override
            public void onTick(long l) {
                // The button is made unclickable on each tick, which keeps it disabled for the
                // whole run.
                resendButton.setClickable(false);
                resendButton.setText((l / 1000l) + "s");
            }

            @Override
            public void onFinish() {
                // Reverses everything startCountdown and onTick changed: text, clickability and
                // background.
                resendButton.setText(getResString(StringIds.resendText));
                resendButton.setClickable(true);
                resendButton.setBackgroundResource(DrawableRes.buttonSendBgSelector);
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here, after onCreateView has set rootView; calling this first would
        // fail on the null rootView.
        frameLayout = (FrameLayout) rootView.findViewById(ViewIds.frameLayout);
        sendCodeButton = (TextView) rootView.findViewById(ViewIds.sendCodeButton);
        resendButton = (TextView) rootView.findViewById(ViewIds.resendButton);

        // Making rootView focusable in touch mode and focused lets it receive the back key for
        // CodeTimerBackKeyListener.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new CodeTimerBackKeyListener(this));
        frameLayout.setOnClickListener(new CodeTimerCancelClickListener(this));
        sendCodeButton.setOnClickListener(new VerifySubmitClickListener(this));
        // Starts the same 60-second countdown that ResendCodeClickListener restarts.
        startCountdown(60);
        resendButton.setOnClickListener(new ResendCodeClickListener(this));
        inputHelper = new PhoneLoginForm(getHostActivity(), rootView);
    }



    @Override
    public boolean onBackPressed() {
        // Returns false; on this screen the back key is handled by CodeTimerBackKeyListener
        // instead.
        return false;
    }
}
