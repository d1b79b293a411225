/*
 * Asks the user to confirm cancelling. The AlertDialog is built once and kept in the fragment's
 * cancelDialog, so later clicks show the same dialog. The positive button reaches HWLoginActivity
 * through the fragment's loginCallback, which must be an HWLoginActivity.FragmentCallback or the
 * cast throws. In guard state 3 or 5 it sets cancelRequested, and state 5 also resets the state to
 * 0 and closes the fragment. The negative button only dismisses the dialog.
 */
package com.torrora.android.sdk.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.resource.ResourceIds.StringIds;

public class ConfirmDialogClickListener implements View.OnClickListener {
    public final LoginFragment fragment;

    public ConfirmDialogClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.cancelDialog == null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.getActivity());
            dialogBuilder.setTitle(StringIds.updateCancelDialogTitle);
            dialogBuilder.setPositiveButton(StringIds.determine, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HWLoginActivity activity = ((HWLoginActivity.FragmentCallback) fragment.loginCallback).activity;
                    HWLoginActivity.VersionGuardHelper guardHelper=activity.getVersionGuardHelper();
                    // With no guard helper, confirming only closes the dialog.
                    if (guardHelper!=null){
                       int state= guardHelper.state;
                        // Any state other than 3 or 5 leaves the helper untouched.
                        if (state == 5||state==3){
                            guardHelper.cancelRequested=true;
                        }
                        // In state 5 the file is with the installer and nothing runs to stop:
                        // the page closes here.
                        if (state == 5) {
                            guardHelper.state = 0;
                            fragment.close();
                        }
                    }
                }
            });
            dialogBuilder.setNegativeButton(StringIds.cancel, null);
            fragment.cancelDialog = dialogBuilder.create();
        }

        fragment.cancelDialog.show();

    }
}
