/*
 * Holds a lazily created singleton that keeps the game's AppActivity, which the static helpers use
 * to reach the vibrator and window services. m_app_activity must be set before any helper runs,
 * since each one dereferences it. ValteRixActivity sets it in onCreate.
 */
package com.teltario;

import android.content.Context;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import org.cocos2dx.lua.AppActivity;

public class Wrapper {	
	public static final int ANDROID_PAD = 6;
	public static final int ANDROID_PHONE = 5;

	public static Wrapper _inctance;

	public static Wrapper getInstance() {
		if (_inctance == null) {
			_inctance = new Wrapper();
		}
		return _inctance;
	}
	public AppActivity m_app_activity;

	public static void vibrate(int ms) {
		Vibrator vibrator = (Vibrator) getInstance().m_app_activity.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(ms);
	}
	
	public static void cancelVibrate() {
		Vibrator vibrator = (Vibrator) getInstance().m_app_activity.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.cancel();
	}
	
	
	  public static int getDeviceType()
	  {
	    DisplayMetrics metrics = new DisplayMetrics();
	    WindowManager console = (WindowManager)getInstance().m_app_activity.getApplication().getSystemService(Context.WINDOW_SERVICE);
	    Display display = console.getDefaultDisplay();
	    display.getMetrics(metrics);
	    double width = metrics.widthPixels;
	    double height = metrics.heightPixels;
	    // an aspect ratio above 3:2 counts as a phone
	    if (width / height > 1.5D) {
	      // The literals 5 and 6 equal ANDROID_PHONE and ANDROID_PAD. For example, 1920x1080 gives
	      // 1.78 and returns 5, 2048x1536 gives 1.33 and returns 6, and any portrait size gives a
	      // ratio below 1 and returns 6.
	      return 5;
	    }
	    return 6;
	  }
}
