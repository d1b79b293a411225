package com.torrora.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.torrora.android.sdk.activity.GooglePlayActivity;
import com.torrora.android.sdk.account.AccountStorage;
import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.auth.ResultCallback;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.InitData;
import com.torrora.android.sdk.model.QGUserHolder;
import com.torrora.android.sdk.request.ApiClient;
import com.torrora.android.sdk.request.RequestBuilder;
import com.torrora.android.sdk.resource.PasswordEncoder;
import com.torrora.android.sdk.resource.ResourceIds;
import com.torrora.android.sdk.service.UserInfoManager;
import com.torrora.android.sdk.utils.log.QGLog;

import java.util.Collections;
import java.util.HashMap;

import app.ads.tracker.AnalyticsTracker;

import org.json.JSONObject;

/**
 * The publisher SDK's facade: init against the backend, the current activity through the game's
 * lifecycle, role reports, Adjust events, and the entry points of login, pay and user centre.
 */
public class QuickGameManager {

    public static class InstanceHolder {
        public static final QuickGameManager instance = new QuickGameManager();
    }

    public static QuickGameManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The game's activity, set at init and on each onStart/onResume, cleared on onDestroy.
     */
    public static Activity activity;

    public Context appContext;

    public String productCode;

    public SDKCallback sdkCallback;

    public QGUserBindCallback userBindCallback;

    public QGPaymentCallback paymentCallback;

    /**
     * The parsed init data, set when init succeeds.
     */
    public ResultCallback initResult;

    public boolean showFloatDialog = true;

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public void init(Activity act, String appKey, final SDKCallback callback) {
        activity = act;
        appContext = act.getApplicationContext();
        productCode = appKey;
        // The login screen reports through sdkCallback; a successful login is reported to ad tracking on the way.
        sdkCallback = new SDKCallback() {
            @Override
            public void onInitFinished(boolean success) {
                callback.onInitFinished(success);
            }

            @Override
            public void onLoginFinished(QGUserData userData, QGUserHolder holder) {
                if (userData != null) {
                    AnalyticsTracker.getInstance().onLogin(userData.getUid(), userData.getUserName());
                }
                callback.onLoginFinished(userData, holder);
            }

            @Override
            public void onLogout() {
                callback.onLogout();
            }
        };
        ResourceIds.loadResources(appContext);
        UserInfoManager.Holder.instance.initData = new InitData();
        AnalyticsTracker.getInstance().init(act, appKey, "");
        // Adjust in its sandbox, sending to the server the setting names (qg_adjust_url).
        AdjustConfig adjustConfig = new AdjustConfig(appContext, PasswordEncoder.getString(appContext, "qg_adjust_app_token"),
                AdjustConfig.ENVIRONMENT_SANDBOX);
        adjustConfig.setUrlStrategy(Collections.singletonList(PasswordEncoder.getString(appContext, "qg_adjust_url")), false, false);
        Adjust.initSdk(adjustConfig);
        ResultCallback.fetchProductInfo(appContext, new InitCallback() {
            @Override
            public void onInitSuccess(ResultCallback result) {
                initResult = result;
                UserInfoManager.Holder.instance.callback = result;
                ResultCallback.fetchNotice(appContext);
                finishInit(true);
            }

            @Override
            public void onInitFailed() {
                finishInit(false);
            }
        });
    }

    private void finishInit(final boolean success) {
        QGLog.d("QGManager", "init finished: " + success);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sdkCallback != null) {
                    sdkCallback.onInitFinished(success);
                }
            }
        });
    }

    public String getProductCode() {
        return productCode;
    }

    /**
     * "default" makes the request builder read the channel setting (qg_channel_code).
     */
    public String getChannelCode() {
        return "default";
    }

    public QGPaymentCallback getPaymentCallback() {
        return paymentCallback;
    }

    public void setShowFloatDialog(boolean show) {
        showFloatDialog = show;
        // The float button shows on the game's activity; the first show builds it there.
        com.torrora.android.sdk.view.gesture.FloatManager floatManager = com.torrora.android.sdk.view.gesture.FloatManager.getInstance();
        if (show && activity != null) {
            if (floatManager.context == null) {
                floatManager.initialize(activity);
                floatManager.addViews();
            }
            floatManager.setFloatViewShown(true);
        } else if (floatManager.context != null) {
            floatManager.setFloatViewShown(false);
        }
    }

    public void setUserBindCallback(QGUserBindCallback callback) {
        userBindCallback = callback;
    }

    public void login(Activity act) {
        activity = act;
        act.startActivity(new Intent(act, HWLoginActivity.class));
    }

    public void logout(Activity act) {
        UserInfoManager.Holder.instance.setSession(null);
        AccountStorage.getInstance(act).clearSession();
        if (sdkCallback != null) {
            sdkCallback.onLogout();
        }
    }

    public void pay(Activity act, QGOrderInfo orderInfo, QGRoleInfo roleInfo, QGPaymentCallback callback) {
        paymentCallback = callback;
        Intent intent = new Intent(act, GooglePlayActivity.class);
        intent.putExtra("orderInfo", orderInfo);
        intent.putExtra("roleInfo", roleInfo);
        act.startActivity(intent);
    }

    public void enterUserCenter(Activity act) {
        act.startActivity(new Intent(act, com.torrora.android.sdk.activity.AccountCenterActivity.class));
    }

    /**
     * Keeps the role as the session's current one.
     */
    public void submitRoleInfo(String roleId, QGRoleInfo roleInfo) {
        QGLog.d("QGManager", "submitRoleInfo " + roleId);
        UserInfoManager.Holder.instance.roleInfo = roleInfo;
    }

    /**
     * Reports the role to ad tracking and to the backend (/v1/auth/updateRoleInfo, on a background
     * thread).
     */
    public void updateRoleInfo(final boolean isCreate, final QGRoleInfo roleInfo) {
        AnalyticsTracker.getInstance().updateRoleInfo(isCreate, roleInfo.getRoleId(), roleInfo.getRoleName(), roleInfo.getRoleLevel(),
                roleInfo.getServerId(), roleInfo.getServerName(), roleInfo.getRoleBalance(), roleInfo.getVipLevel(), roleInfo.getRolePartyName());
        final Context context = appContext;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> data = new HashMap<>();
                UserInfoManager manager = UserInfoManager.Holder.instance;
                if (manager.session != null && manager.session.userData != null) {
                    data.put("uid", manager.session.userData.getUid());
                }
                data.put("isCreate", isCreate ? 1 : 0);
                data.put("roleId", roleInfo.getRoleId());
                data.put("roleName", roleInfo.getRoleName());
                data.put("serverId", roleInfo.getServerId());
                data.put("serverName", roleInfo.getServerName());
                data.put("roleLevel", roleInfo.getRoleLevel());
                data.put("vipLevel", roleInfo.getVipLevel());
                data.put("roleBalance", roleInfo.getRoleBalance());
                data.put("partyName", roleInfo.getRolePartyName());
                JSONObject result = ApiClient.getInstance().post("/v1/auth/updateRoleInfo",
                        RequestBuilder.buildAuthRequestParams(context, data));
                QGLog.d("QGManager", "updateRoleInfo: " + result);
            }
        }).start();
    }

    /**
     * Sends the event to Adjust, with its revenue when the game gives a currency (a pay event).
     */
    public void trackAdjustEvent(String token, double amount, String currency) {
        AdjustEvent event = new AdjustEvent(token);
        if (currency != null && !currency.isEmpty()) {
            event.setRevenue(amount, currency);
        }
        Adjust.trackEvent(event);
    }

    public void trackPurchase(String token, String orderId, String amount, String subject, String sku, String currency) {
        AdjustEvent event = new AdjustEvent(token);
        event.setRevenue(Double.parseDouble(amount), currency);
        event.setOrderId(orderId);
        Adjust.trackEvent(event);
    }

    public void onCreate(Activity act) {
        QGLog.d("QGManager", "onCreate");
        activity = act;
    }

    public void onStart(Activity act) {
        QGLog.d("QGManager", "onStart");
        activity = act;
    }

    public void onResume(Activity act) {
        QGLog.d("QGManager", "onResume");
        activity = act;
        Adjust.onResume();
    }

    public void onPause(Activity act) {
        QGLog.d("QGManager", "onPause");
        Adjust.onPause();
    }

    public void onStop(Activity act) {
        QGLog.d("QGManager", "onStop");
    }

    public void onDestroy(Activity act) {
        QGLog.d("QGManager", "onDestroy");
        if (activity == act) {
            activity = null;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        QGLog.d("QGManager", "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        QGLog.d("QGManager", "onRequestPermissionsResult " + requestCode);
    }

    /**
     * A resource id of the app's package by name, 0 when missing or before init.
     */
    public static int getIdentifier(String name, String type) {
        Context context = getInstance().appContext;
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public interface SDKCallback {
        void onInitFinished(boolean success);

        void onLoginFinished(QGUserData userData, QGUserHolder holder);

        void onLogout();
    }

    public interface QGPaymentCallback {
        void onPaySuccess(String orderId, String sdkOrderId, String productId, String extra);

        void onPayFailed(String orderId, String sdkOrderId, String msg);

        void onPayCancel(String orderId, String sdkOrderId, String msg);

        void onGooglePlaySub(String sku, String payload, boolean autoRenewing, boolean acknowledged);
    }

    public static abstract class QGUserBindCallback {
        public abstract void onexitUserCenter();
    }

    public interface TokenCallbackListener {
    }
}
