/*
 * Keeps one static mutable int, starting at 0, readable and writable from anywhere.
 */
package com.torrora.android.sdk.util;

public class SdkState {

    /**
     * sdk自身状态
     */
    public static int state = 0;

}
