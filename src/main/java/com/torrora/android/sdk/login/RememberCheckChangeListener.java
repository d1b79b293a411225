/*
 * Saves the fragment's remember checkbox to SharedPreferences under the boolean key "isChecked".
 * It keeps the fragment's rememberChecked field in step with the stored value.
 */
package com.torrora.android.sdk.login;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

public class RememberCheckChangeListener implements
                                  CompoundButton.OnCheckedChangeListener {

    public final RegisterFragment fragment;

    public RememberCheckChangeListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(
        CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = fragment.preferences.edit();

        // The value is put only when it differs from rememberChecked, so a repeated state writes
        // nothing new.
        if (fragment.rememberChecked != isChecked) {
            fragment.rememberChecked = isChecked;
            editor.putBoolean("isChecked", isChecked);
        }

        // apply runs on every change, even with no pending put, and writes asynchronously.
        editor.apply();
    }

}
