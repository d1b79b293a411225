package com.torrora.android.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.torrora.android.sdk.account.AccountStorage;
import com.torrora.android.sdk.auth.UserSession;
import com.torrora.android.sdk.request.ApiClient;
import com.torrora.android.sdk.request.RequestBuilder;

import java.util.HashMap;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's background service. Bound by action, it hands out the binder of that area; the
 * binders run their requests on its one worker thread and report each result as a broadcast in
 * this app: the action, with the extras "result" (boolean), "data" and "error_data" (String).
 */
public class QuickGameSdkService extends Service {

    public final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * The last login status a binder set (11 auto login, 12 email bind or reset, 14 cd key, ...).
     */
    public int status;

    @Override
    public IBinder onBind(Intent intent) {
        String action = intent.getAction() == null ? "" : intent.getAction();
        switch (action) {
            // each area's binder: case "com.torrora.android.sdk.<AREA>_SERVICE": return new <Area>Binder(this);
            case "com.torrora.android.sdk.ACCOUNT_SERVICE":
                return new AccountBinder(this);
            case "com.torrora.android.sdk.PAYMENT_SERVICE":
                return new PaymentBinder(this);
            case "com.torrora.android.sdk.USER_CENTER_SERVICE":
                return new UserCenterBinder(this);
            case "com.torrora.android.sdk.FB_EVENT_SERVICE":
                return new FbEventBinder(this);
            default:
                return new SdkServiceBinder(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String startAction = intent == null || intent.getAction() == null ? "" : intent.getAction();
        // the float button's menu: user centre, customer service, logout
        if ("float_first_page".equals(startAction) || "float_second_page".equals(startAction)) {
            com.torrora.android.sdk.QuickGameManager.getInstance().enterUserCenter(com.torrora.android.sdk.QuickGameManager.activity);
        } else if ("float_thrid_page".equals(startAction)) {
            com.torrora.android.sdk.QuickGameManager.activity.startActivity(new Intent(this, QGConnectionService.class));
        } else if ("com.torrora.android.ACTION_LOGOUT".equals(startAction)) {
            com.torrora.android.sdk.QuickGameManager.getInstance().logout(com.torrora.android.sdk.QuickGameManager.activity);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }

    public void post(Runnable task) {
        worker.execute(task);
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void notifyResult(String action, boolean result, String data) {
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        intent.putExtra("result", result);
        if (data != null) {
            intent.putExtra("data", data);
        }
        sendBroadcast(intent);
    }

    public void notifyResult(String action, boolean result) {
        notifyResult(action, result, null);
    }

    public void notifyResult(String action, String data) {
        notifyResult(action, true, data);
    }

    public void notifyFailure(String action, String message) {
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        intent.putExtra("result", false);
        intent.putExtra("error_data", message);
        sendBroadcast(intent);
    }

    /**
     * Auto login with the saved token of appUid; on failure the server's reply goes into
     * reply.obj. The login area fills it in.
     */
    public UserSession loadSessionFromEvent(String appUid, Message reply) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", appUid);
        params.put("authToken", AccountStorage.getInstance(this).accountInfo.lastCredential);
        JSONObject json = ApiClient.getInstance().post("/v1/user/autoLogin", RequestBuilder.buildRequestParams(this, params));
        if (json != null && json.optBoolean("result")) {
            return UserSession.parse(json.optString("data"));
        }
        reply.obj = json;
        return null;
    }
}
