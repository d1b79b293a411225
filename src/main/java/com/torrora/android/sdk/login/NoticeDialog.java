/*
 * Builds a non-cancelable two-button message dialog from the baseDialog layout and shows it sized
 * to a fraction of the screen. The constructor inflates the layout, finds its views by id, applies
 * colours and one of two text sets, and then attaches click listeners to both buttons and the
 * outer frame. show() must be called afterwards to display and size it. The listeners are given
 * this wrapper, whose public fields hold the dialog, the activity and the caller's callback.
 */
package com.torrora.android.sdk.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.res.StringIds;
import com.torrora.android.sdk.res.StyleRes;
import com.torrora.android.sdk.res.ViewIds;

import com.torrora.android.sdk.resource.ResourceIds;

/**
 * A wrap to the {@link Dialog} class. Representing a message dialog with two
 * buttons; the constructor flag selects which set of texts is shown.
 */
public class NoticeDialog {
    /**
     * The underlying {@link Dialog} object.
     */
    public Dialog dialog = null;

    /**
     * Holds the constructor's Context cast to Activity; show() reads orientation and screen
     * metrics from it.
     */
    public Activity activity = null;
    public NoticeDialogCallback callback;

    /**
     * Represents the root RelativeLayout in the
     * {@link LayoutRes#baseDialog} layout
     */
    public RelativeLayout rootLayout = null;
    /**
     * Represents the outer FrameLayout in
     * {@link LayoutRes#baseDialog} layout
     */
    public FrameLayout outerFrame = null;
    /**
     * The title info text.
     */
    public TextView titleText = null;
    /**
     * The message text.
     */
    public TextView messageText = null;
    /**
     * The left button.
     */
    public TextView leftButton = null;
    /**
     * The right button.
     */
    public TextView rightButton = null;

    /**
     * Hooks for the caller; no code in this class calls them, and the button and frame listeners
     * are handed this wrapper instead.
     */
    public interface NoticeDialogCallback {
        void onConfirm();

        void onCancel();

        void onDismiss();
    }

    /**
     * Create a dialog. With the given parameters.
     *
     * @param activity The parent activity
     */
    public NoticeDialog(Context activity, boolean showTwoButtons,
                        NoticeDialogCallback listener) {
        dialog = new Dialog(activity, StyleRes.activityDialogStyle);
        // With cancelable off, neither the back key nor a touch outside closes the dialog, so
        // closing is left to code such as the click listeners.
        dialog.setCancelable(false);
        this.callback = listener;
        // The cast throws ClassCastException if the Context passed in is not an Activity, for
        // example an application context.
        this.activity = (Activity) activity;

        View rootView = LayoutInflater.from(activity).inflate(
                LayoutRes.baseDialog, null, false);

        rootLayout = (RelativeLayout) rootView
                .findViewById(ViewIds.dialogRoot);
        outerFrame = (FrameLayout) rootView.findViewById(ViewIds.dialogFrame);
        titleText = (TextView) rootView
                .findViewById(ViewIds.dialogTitle);
        messageText = (TextView) rootView
                .findViewById(ViewIds.dialogMessage);
        leftButton = (TextView) rootView
                .findViewById(ViewIds.dialogLeftButton);
        rightButton = (TextView) rootView
                .findViewById(ViewIds.dialogRightButton);

        Log.d("QhBaseDialog", "id:" + ResourceIds.DrawableIds.buttonSelectorBg);
        Log.d("QhBaseDialog", "id:" + ResourceIds.ColorIds.titleText);
        Log.d("QhBaseDialog", "id:" + ResourceIds.ColorIds.contentText);
        Log.d("QhBaseDialog", "id:" + ResourceIds.DrawableIds.buttonSelectorBg);
        // Background and text colours are resource ids loaded by ResourceIds, so they must hold
        // valid resource ids or getColor throws.
        rootLayout.setBackgroundResource(ResourceIds.DrawableIds.automaticBg);
        titleText.setTextColor(rootView.getResources().getColor(
                ResourceIds.ColorIds.titleText));
        messageText.setTextColor(rootView.getResources().getColor(
                ResourceIds.ColorIds.contentText));
        // Both branches fill both buttons. The true branch uses the primary strings and gives only
        // the right button the selector background. The false branch uses the secondary strings,
        // shrinks both button texts to size 10 and swaps the two button colours.
        if (showTwoButtons) {
            titleText.setText(StringIds.primaryTitle);
            messageText.setText(StringIds.primaryMessage);
            leftButton.setText(StringIds.primaryLeftButton);
            leftButton.setTextColor(rootView.getResources().getColor(
                    ResourceIds.ColorIds.contentTextAlt));
            rightButton.setText(StringIds.primaryRightButton);
            rightButton.setBackgroundResource(ResourceIds.DrawableIds.buttonSelectorBg);
            rightButton.setTextColor(rootView.getResources().getColor(
                    ResourceIds.ColorIds.contentTextB));
        } else {
            titleText.setText(StringIds.secondaryTitle);
            messageText.setText(StringIds.secondaryMessage);
            rightButton.setText(StringIds.secondaryRightButton);
            rightButton.setTextSize(10);
            rightButton.setTextColor(rootView.getResources().getColor(
                    ResourceIds.ColorIds.contentTextAlt));
            leftButton.setText(StringIds.secondaryLeftButton);
            leftButton.setTextSize(10);
            leftButton.setTextColor(rootView.getResources().getColor(
                    ResourceIds.ColorIds.contentTextB));
        }


        dialog.setContentView(rootView);


        // The left button and the outer frame get two different confirm-named listeners and the
        // right button a cancel-named one; which callback each fires is decided in those classes.
        leftButton.setOnClickListener(new ConfirmClickListener2(this));
        rightButton.setOnClickListener(new CancelClickListener(this));
        outerFrame.setOnClickListener(new ConfirmClickListener(this));
    }

    /**
     * Display the dialog.
     */
    public void show() {
        // The window is sized after show(). The sizes below divide before multiplying, so the
        // integer results round down.
        dialog.show();
//对话框大小设置
        if (QuickGameManager.isLandscape((Context) activity)) {
            // Landscape example: a 1920x1080 display gives 1920/18*8 = 848 wide and 1080/18*12 =
            // 720 high.
            dialog.getWindow().setLayout(
                    activity.getResources().getDisplayMetrics().widthPixels / 18 * 8,
                    activity.getResources().getDisplayMetrics().heightPixels / 18 * 12);
            // A fully transparent window background leaves only the inflated layout's own
            // background, set on rootLayout in the constructor, visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        } else {
            // Portrait example: a 1080x1920 display gives 1080/22*18 = 882 wide and 1920/22*8 =
            // 696 high.
            dialog.getWindow().setLayout(
                    activity.getResources().getDisplayMetrics().widthPixels / 22 * 18,
                    activity.getResources().getDisplayMetrics().heightPixels / 22 * 8);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
    }

}
