package com.torrora.android.sdk.utils.log;

import android.util.Log;

/**
 * The SDK's log: android.util.Log with the SDK's tags.
 */
public class QGLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void LogException(Throwable e) {
        Log.e("QGLog", "exception", e);
    }
}
