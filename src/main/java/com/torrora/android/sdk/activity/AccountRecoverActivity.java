package com.torrora.android.sdk.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.torrora.android.sdk.fragment.AccountRecoverFragment;
import com.torrora.android.sdk.resource.ResourceIds;

/**
 * 恢复账号: offered at login to an account that was trashed; recovers it (AccountRecoverFragment, RecoverSuccessFragment).
 * Its fragments replace each other through the static fragmentManager.
 */
public class AccountRecoverActivity extends FragmentActivity {

    public static FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.activityMain);
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(ResourceIds.ViewIds.mainContent, new AccountRecoverFragment()).commit();
        }
    }
}
