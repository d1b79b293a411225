package com.ljoy.chatbot.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ui.NetworkUtils;
import elva.window.AppState;

/**
 * Follows connectivity changes while the chat is open: marks the session offline, and reconnects
 * the chat server when the network comes back.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = NetworkUtils.isNetworkConnected(context);
        boolean wasOffline = AppState.instance.state.isOffline;
        AppState.instance.state.isOffline = !connected;
        if (connected && wasOffline) {
            NetworkUtils.autoReconnectServer();
        }
    }
}
