/*
 * Shows a short message in a borderless dialog and closes it on its own after one second. The text
 * comes from the "info" argument and the layout from SdkConfig.useTomatoUi. show adds the fragment
 * with a plain transaction and queues a delayed message on DismissHandler, whose handleMessage
 * dismisses the dialog if it still exists. An optional dismissListener is told when the dialog
 * closes.
 */
package com.torrora.android.sdk.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrora.android.sdk.SdkConfig;
import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.res.StyleRes;
import com.torrora.android.sdk.res.ViewIds;

import java.lang.ref.WeakReference;

public class InfoDialog extends DialogFragment {

    public TextView infoView;
    public String info;
    public DialogInterface.OnDismissListener dismissListener;

    /**
     * Built in the constructor, so its messages run on the looper of the thread that creates the
     * dialog.
     */
    public final DismissHandler handler;

    public static class DismissHandler extends Handler {

        /**
         * Weak, so a pending delayed message does not keep a closed dialog alive; once the dialog
         * is collected, the message does nothing.
         */
        public WeakReference<InfoDialog> fragmentRef;

        public DismissHandler(InfoDialog fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            InfoDialog dialog = fragmentRef.get();
            if (dialog != null) {
                // Allows state loss because the timer may fire after the activity has saved its
                // state, when a plain dismiss would throw.
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    public InfoDialog() {
        super();
        this.handler = new DismissHandler(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setStyle(0x01, StyleRes.transparentStyle);

        Bundle bund = this.getArguments();

        if (bund != null) {
            // Without arguments, info stays null.
            info = bund.getString("info");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view;
        if (SdkConfig.useTomatoUi) {
            view = inflater.inflate(LayoutRes.loginSuccessDialogTomato, container);
            this.infoView = (TextView) view.findViewById(ViewIds.infoText);

            String newInfo = info;
            // The tomato layout caps the text: 20 characters become the first 15 plus "...", 18 in
            // all, and exactly 15 characters also gain "...".
            if (newInfo.length() >= 15) {
                newInfo = newInfo.substring(0, 15) + "...";
            }
            this.infoView.setText(newInfo);
        }
        else {
            view = inflater.inflate(LayoutRes.loginSuccessDialog, container);
            this.infoView = (TextView) view.findViewById(ViewIds.infoText);
            this.infoView.setText(info);
        }

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Finishes the dismissal through the fragment, then forwards the event to the optional
        // listener.
        super.onDismiss(dialog);

        if (dismissListener == null){
            return;
        }

        dismissListener.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commit is asynchronous, so the one-second count starts here, before the dialog is on
        // screen; handleMessage ignores the message code.
        ft.commit();
        // close the dialog automatically after one second
        handler.sendEmptyMessageDelayed(1, 1000);
    }
}
