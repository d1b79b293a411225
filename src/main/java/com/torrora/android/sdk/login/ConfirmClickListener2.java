/*
 * Works like CancelClickListener but for confirm: calls the dialog callback's onConfirm, then
 * dismisses the dialog.
 */
package com.torrora.android.sdk.login;

import android.view.View;

public class ConfirmClickListener2 implements View.OnClickListener {

    public final NoticeDialog noticeDialog;

    public ConfirmClickListener2(NoticeDialog noticeDialog) {
        this.noticeDialog = noticeDialog;
    }

    @Override
    public void onClick(View view) {
        this.noticeDialog.callback.onConfirm();
        this.noticeDialog.dialog.dismiss();
    }
}
