/*
 * Shows a guest-mode tips page and remembers whether it should appear again. onCreateView inflates
 * one of two layouts depending on SdkConfig.altStyle. onActivityCreated then finds the title, skip
 * and checkbox views in that root and wires their listeners. onPause stores the checkbox state in
 * the "information" preferences under "guestTipsShow". onActivityCreated depends on the rootView
 * made by onCreateView, and onPause depends on the checkbox found in onActivityCreated.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torrora.android.sdk.SdkConfig;
import com.torrora.android.sdk.fragment.BaseFragment;
import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.res.ViewIds;

public class GuestTipsFragment extends BaseFragment {

    public View rootView = null;

    public TextView titleView = null;

    public TextView skipView = null;

    public boolean skipOnBack = false;

    public GuestTipsCallback callback = null;

    public CheckBox dontShowCheckBox = null;

    public boolean hideCheckBox = false;

    /**
     * Reads the stored flag, which defaults to true, so tips appear until a pause with the
     * checkbox ticked writes false.
     */
    public boolean isGuestTipShown(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("information", Context.MODE_PRIVATE);
        return prefs.getBoolean("guestTipsShow", true);
    }

    /**
     * Uses commit, which writes synchronously, so the flag is saved before onPause goes on.
     */
    public void setGuestTipShown(boolean guestTipShown) {
        SharedPreferences.Editor editor = this.getHostActivity().getSharedPreferences("information", Context.MODE_PRIVATE).edit();
        editor.putBoolean("guestTipsShow", guestTipShown);
        editor.commit();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (SdkConfig.altStyle) {
            this.rootView = inflater.inflate(LayoutRes.gameTipsFragmentTomato, container, false);
        } else  {
            this.rootView = inflater.inflate(LayoutRes.gameTipsFragment, container, false);
        }
        WindowManager.LayoutParams mLayoutParams = this.getHostActivity().getWindow().getAttributes();

        // Display cutout mode exists only from API 28; on older versions the window attributes are
        // written back unchanged.
        if(android.os.Build.VERSION.SDK_INT >= 28){
            mLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        }
        this.getHostActivity().getWindow().setAttributes(mLayoutParams);

        return this.rootView;
    }

    @Override
    public boolean onBackPressed() {
        // Back does not dismiss this page; back keys go to BackKeyCheckListener instead.
        return false;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.titleView = this.rootView.findViewById(ViewIds.guestTipsTitle);
        this.skipView = this.rootView.findViewById(ViewIds.guestTipsSkip);
        this.dontShowCheckBox = this.rootView.findViewById(ViewIds.guestTipsCheckBox);

        // hideCheckBox is read only here, so it must be set before this runs; the alt style always
        // hides the skip view.
        if (this.hideCheckBox) {
            this.dontShowCheckBox.setVisibility(View.GONE);
        }
        if (SdkConfig.altStyle) {
            this.skipView.setVisibility(View.GONE);
        }

        // The root takes focus in touch mode so that key events, including back, reach its key
        // listener.
        this.rootView.setFocusableInTouchMode(true);
        this.rootView.requestFocus();
        this.rootView.setOnKeyListener(new BackKeyCheckListener(this));
        this.titleView.setOnClickListener(new RetryClickListener(this));
        this.skipView.setOnClickListener(new GuestTipsSkipClickListener(this));
    }

    @Override
    public void onPause() {
        // Stores the inverse of the checkbox: ticked means "don't show again", so the flag becomes
        // false.
        if (dontShowCheckBox.isChecked()) {
            setGuestTipShown(false);
        } else {
            setGuestTipShown(true);
        }
        super.onPause();
    }


    public interface GuestTipsCallback {

        void onSkip();

        void onAgree();
    }
}
