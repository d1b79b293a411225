/*
 * Click listener for tomato account login: with the terms box ticked it opens RedeemCode in
 * "tomato_login" mode for a result; otherwise it shows a short toast asking for agreement.
 */
package com.torrora.android.sdk.login;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.torrora.android.sdk.activity.RedeemCode;

public class TomatoLoginListener implements View.OnClickListener {

    public final TomatoLoginFragment fragment;

    public TomatoLoginListener(TomatoLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.d("LoginFragmentTomato", "tomato login");

        if (this.fragment.agreeCheckBox.isChecked()) {
            Intent intent = new Intent(this.fragment.getActivity(), RedeemCode.class);
            intent.putExtra("type", "tomato_login");
            // Request code 601 sends the result to TomatoLoginFragment.onActivityResult, which
            // logs the user in on RESULT_OK.
            this.fragment.startActivityForResult(intent, 601, null);
        }
        else {
            Toast.makeText(
                    this.fragment.getActivity(),
                    "請先同意會員條款和隱私權政策",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}
