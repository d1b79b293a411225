package com.torrora.android.sdk.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
     * Returns true when the page handled the back key itself.
     */
    public boolean onBackPressed() {
        return false;
    }
}
