package com.torrora.android.sdk.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torrora.android.sdk.auth.ResultCallback;
import com.torrora.android.sdk.res.ViewIds;

/**
 * Base of the SDK's pages: host shortcuts and the back hook the login activity asks first.
 */
public class BaseFragment extends Fragment {

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public Resources getHostResources() {
        return getResources();
    }

    public void launchActivity(Intent intent, Bundle options) {
        startActivity(intent, options);
    }

    public String getResString(int resId) {
        return getString(resId);
    }

    /**
     * Shows a page's sign-in buttons only for the login types init enables: 6 Facebook, 8 Google,
     * 9 Twitter, 10 LINE, 11 Naver, 14 VK.
     */
    public static void showLoginTypes(View page) {
        int[] buttons = {ViewIds.facebookButton, ViewIds.googleButton, ViewIds.twitterButton, ViewIds.lineButton, ViewIds.naverButton, ViewIds.vkButton};
        boolean[] enabled = {ResultCallback.fbLoginEnabled, ResultCallback.googlePlusEnabled, ResultCallback.hasType9Login,
                ResultCallback.hasType10Login, ResultCallback.hasType11Login, ResultCallback.hasType14Login};
        for (int i = 0; i < buttons.length; i++) {
            View button = page.findViewById(buttons[i]);
            if (button != null) {
                button.setVisibility(enabled[i] ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Returns true when the page handled the back key itself.
     */
    public boolean onBackPressed() {
        return false;
    }
}
