/*
 * Tracks device connectivity by registering a broadcast receiver for connectivity changes and, on
 * each change, classifying the active network as Wi-Fi, mobile or none. startListening and
 * stopListening register and unregister the receiver at most once each, guarded by mListening. The
 * receiver writes mState, which getState reads, and passes a matching string to native code. A
 * broadcast that arrives after stopListening does nothing, because the receiver checks mListening
 * first.
 */
package org.cocos2dx.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PCNetWorkHelper
{
    public static final String TAG = "PCNetWorkHelper";

    public PCNetWorkHelper() {
        // State stays UNKNOWN until the first connectivity broadcast arrives after startListening.
        mState = State.UNKNOWN;
        mReceiver = new ConnectivityBroadcastReceiver();
    }

    public enum State {
        // not yet determined
        UNKNOWN,
        // on wifi
        WIFI_CONNECTED,
        // on mobile net
        MOBILE_CONNECTED,
        // network disconnected
        NOT_CONNECTED
    }

    public State getState() {
        return mState;
    }

    public synchronized void startListening(Context c) {
        if (!mListening) {
            // The context is kept because stopListening must unregister from the same context the
            // receiver was registered with.
            mContext = c;
            // filter for connectivity changes
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // registering our receiver
            c.registerReceiver(mReceiver, filter);
            mListening = true;
        }
    }

    public synchronized void stopListening() {
        if (mListening) {
            // for unregister connectivity receiver
            mContext.unregisterReceiver(mReceiver);
            mContext = null;
            mListening = false;
        }
    }

    public Context mContext;

    public State mState;

    public boolean mListening;

    public ConnectivityBroadcastReceiver mReceiver;

    public class ConnectivityBroadcastReceiver extends BroadcastReceiver {
        private ConnectivityBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || context == null) {
                return;
            }
            String action = intent.getAction();

            // Drops broadcasts delivered after stopListening has cleared mListening.
            if (!mListening || action == null) {
                return;
            }

            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (cm == null) {
                    return;
                }

                NetworkInfo info = cm.getActiveNetworkInfo();
                // Both connected branches below require the active network to be connected, so a
                // connected Wi-Fi record with no connected active network still yields "none".
                boolean bAvailable = info != null && info.isConnected();
                NetworkInfo networkInfoWiFi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo networkInfoMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                // Wi-Fi is checked before mobile. When Wi-Fi is connected, "wifi" is reported.
                if (bAvailable && (networkInfoWiFi != null && networkInfoWiFi.isConnected())) {
                    mState = State.WIFI_CONNECTED;
                    nativeUpdateNetworkStatus("wifi");
                } else if (bAvailable && (networkInfoMobile != null && networkInfoMobile.isAvailable())) {
                    mState = State.MOBILE_CONNECTED;
                    nativeUpdateNetworkStatus("mobile");
                } else {
                    mState = State.NOT_CONNECTED;
                    nativeUpdateNetworkStatus("none");
                }
            }
        }
    }

    /**
     * Implemented in native code; onReceive passes it "wifi", "mobile" or "none".
     */
    public native void nativeUpdateNetworkStatus(String netWorkType);
}
