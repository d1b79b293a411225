/*
 * Runs the dialog callback's onCancel first and only then dismisses the dialog, so the callback
 * still sees the dialog showing.
 */
package com.torrora.android.sdk.login;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

    public final NoticeDialog noticeDialog;

    public CancelClickListener(NoticeDialog noticeDialog) {
        this.noticeDialog = noticeDialog;
    }

    @Override
    public void onClick(View view) {
        this.noticeDialog.callback.onCancel();
        this.noticeDialog.dialog.dismiss();
    }
}
