/*
 * Click handler for a NoticeDialog's confirm action: it runs the dialog's callback first and
 * dismisses the dialog only after onConfirm returns.
 */
package com.torrora.android.sdk.login;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
    public final NoticeDialog holder;

    public ConfirmClickListener(NoticeDialog noticeDialog) {
        this.holder = noticeDialog;
    }

    @Override
    public void onClick(View view) {
        this.holder.callback.onConfirm();
        this.holder.dialog.dismiss();
    }
}
