package com.torrora.android.sdk.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.torrora.android.sdk.fragment.TrashAccountFragment;
import com.torrora.android.sdk.resource.ResourceIds;

/**
 * 销毁账号: asks to confirm, then shows the result (TrashAccountFragment, TrashSuccessFragment).
 * Its fragments replace each other through the static fragmentManager.
 */
public class TrashAccountActivity extends FragmentActivity {

    public static FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.activityMain);
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(ResourceIds.ViewIds.mainContent, new TrashAccountFragment()).commit();
        }
    }
}
