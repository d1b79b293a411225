/*
 * Click listener that empties the accountEdit field of the holder passed to its constructor and
 * touches no other field.
 */
package com.torrora.android.sdk.login;

import android.view.View;

public class ClearTextClickListener implements View.OnClickListener {

    public final LoginFormHolder holder;

    public ClearTextClickListener(LoginFormHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.accountEdit.setText("");

    }

}
