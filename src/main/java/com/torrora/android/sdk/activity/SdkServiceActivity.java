package com.torrora.android.sdk.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.torrora.android.sdk.service.QuickGameSdkService;

/**
 * Base of the user-centre screens: binds one binder of QuickGameSdkService by its action and
 * receives the service's result broadcasts (extras "result", "data", "error_data").
 */
public abstract class SdkServiceActivity extends FragmentActivity {

    public IBinder binder;
    public boolean bound;
    public BroadcastReceiver resultReceiver;
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
            onServiceBound(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    };

    public void bindSdkService(String action) {
        Intent intent = new Intent(this, QuickGameSdkService.class);
        intent.setAction(action);
        bound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public void listen(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        resultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onSdkResult(intent.getAction(), !intent.hasExtra("error_data") && intent.getBooleanExtra("result", true),
                        intent.getStringExtra("data"), intent.getStringExtra("error_data"));
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(resultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(resultReceiver, filter);
        }
    }

    public void onServiceBound(IBinder service) {
    }

    public void onSdkResult(String action, boolean result, String data, String error) {
    }

    /**
     * The text of a failure: the error message, or the "message" of the error object in data.
     */
    public void showFailure(String data, String error) {
        if (error == null && data != null) {
            try {
                error = new org.json.JSONObject(data).optString("message");
            } catch (org.json.JSONException e) {
                error = data;
            }
        }
        showMessage(error);
    }

    public void showMessage(String message) {
        if (message != null && message.length() > 0) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
        }
        if (bound) {
            unbindService(connection);
        }
        super.onDestroy();
    }
}
