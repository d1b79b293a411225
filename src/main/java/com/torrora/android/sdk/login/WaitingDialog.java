/*
 * Modal loading dialog that shows a message and cannot be dismissed by the user. show stores its
 * tag as the message and adds the fragment with a transaction; onCreateView inflates the tomato or
 * plain layout and sets that text. The back key does not cancel the dialog; its release is handed
 * to the activity through BackPressListener, which the activity must implement.
 */
package com.torrora.android.sdk.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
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

public class WaitingDialog extends DialogFragment {

    public TextView messageView;
    /**
     * Empty by default; show replaces it with the tag, so the tag passed to show is both the
     * fragment tag and the visible text.
     */
    public String message;

    public WaitingDialog() {
        super();
        message = "";
        Log.d("quickGame", "waitingDialog create");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setStyle(0x01, StyleRes.dialogTransparentStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (SdkConfig.useTomatoUi) {
            view = inflater.inflate(LayoutRes.waitingDialogTomato, container);
        }
        else {
            view = inflater.inflate(LayoutRes.waitingDialog, container);
        }
        this.messageView = (TextView) view.findViewById(ViewIds.waitingMessage);
        this.messageView.setText(this.message);

        // Both the fragment and its Dialog are made non-cancelable, so back and outside taps leave
        // it open and only code dismisses it.
        this.setCancelable(false);
        if (getDialog() != null) {
            getDialog().setCancelable(false);
        }

        // forward back presses to the hosting activity
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the release of the back key gets through; the press and every other key
                // return false untouched.
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                // An activity that does not implement BackPressListener makes this cast throw
                // ClassCastException.
                BackPressListener backPressListener = (BackPressListener) getActivity();
                backPressListener.onBack();
                // Returning false leaves the event unconsumed, and the dialog still stays open
                // because it is not cancelable.
                return false;
            }
        });

        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        this.message = tag;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // interface to be implemented by Activity
    public interface BackPressListener {
        void onBack();
    }
}
