/*
 * Shows a small untitled dialog with a short message and dismisses it after a timer-driven
 * countdown. show stores the tag as the message, resets countdown to 2 and starts a daemon Timer.
 * Each tick posts to timeoutHandler, which counts down on the handler's thread and dismisses at
 * -1. onDismiss stops the timer and calls the optional callback, whether the countdown or the
 * back-key path closed the dialog.
 */
package com.torrora.android.sdk.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrora.android.sdk.resource.ResourceIds;
import com.torrora.android.sdk.resource.ResourceIds.LayoutIds;
import com.torrora.android.sdk.resource.ResourceIds.ViewIds;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownDialogFragment extends androidx.fragment.app.DialogFragment {

    public String message;
    public float density;
    /**
     * The timer fires at 1000, 1200 and 1400 ms, taking the value from 2 to 1, 0 and -1. The tick
     * at 1600 ms dismisses, so the dialog lasts about 1.6 seconds after show.
     */
    public int countdown = 2;
    public Timer timer;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment. The timer
     * thread's messages are therefore handled there.
     */
    public Handler timeoutHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (countdown == -1) {
                try {
                    dismiss();
                } catch (IllegalStateException e) {
                    // dismiss throws IllegalStateException once the state is saved, so the
                    // state-loss variant closes the dialog instead.
                    dismissAllowingStateLoss();
                }
            } else {
                countdown--;
            }
        }


    };


    /**
     * Optional; while null, onDismiss only stops the timer.
     */
    public CountdownCallback callback=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // style 1: no title
        setStyle(1, getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.density = dm.density;

        View view = getActivity().getLayoutInflater().inflate(LayoutIds.modifySuccess,container,false);
        TextView textView = (TextView)view.findViewById(ViewIds.txtDialogCommit);
        // The message is the tag given to show. A 20-character message shows its first 15
        // characters plus "...". Because the test is >= 15, a message of exactly 15 characters
        // also gets "...".
        textView.setText(message.length()>=15 ? message.substring(0,15)+"..." : message);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // At density 2.0 the window is 400 by 120 pixels.
        params.width= (int) (200*density);
        params.height = (int) (60*density);
        params.type = 2008;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        getDialog().setContentView(view, params);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(ResourceIds.DrawableIds.dialogBg));
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key leaves the countdown or code as the only way to close the
                // dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) return true;
                return false;
            }
        });
        // Returns null because the view is already placed on the dialog by setContentView above.
        return null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);    //捕获按下“返回键”时关闭Dialog的情况

        if (timer != null) { //如果已经超时，在关闭dialog后，取消之前发起的定时器任务
            timer.cancel();
            timer = null;
        }

        if(callback==null){
            return;
        }
        callback.onCountdownFinished();
    }

    @Override
    public void show(androidx.fragment.app.FragmentManager manager, String tag) {
        this.message=tag;
        super.show(manager, tag);
        // The reset gives every show the full countdown, even when shown again.
        countdown=2;
        // Cancelling an older timer stops two timers from driving the same handler.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer(true);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timeoutHandler.sendEmptyMessage(1);
            }
        };
        timer.scheduleAtFixedRate(timerTask, 1000, 200);
    }

    public interface CountdownCallback{
        void onCountdownFinished();
    }
}
