/*
 * Click listener for guest login that only goes ahead once the terms checkbox is ticked; otherwise
 * it shows a short toast asking the user to agree first.
 */
package com.torrora.android.sdk.login;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.res.StringIds;

public class GuestLoginListener implements View.OnClickListener {

    public final TomatoLoginFragment fragment;

    public GuestLoginListener(TomatoLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Log.d("LoginFragmentTomato", "guest");

        // Reading agreeCheckBox needs the fragment's views to be bound, which happens in its
        // onActivityCreated.
        if (this.fragment.agreeCheckBox.isChecked()) {
            HWLoginActivity.TomatoLoginCallback host = ((HWLoginActivity.TomatoLoginCallback) this.fragment.host);
            // The host must be an HWLoginActivity.TomatoLoginCallback; the login request starts
            // before the loading indicator is shown.
            host.activity.loginPresenter.guestLogin();
            host.activity.showLoading(host.activity.getString(StringIds.loggingIn));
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
