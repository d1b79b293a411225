/*
 * Runs the SDK's payment calls away from the caller's thread. Each public request method wraps its
 * work in a Runnable and hands it to service.post. When it runs, the task reads the logged-in
 * session from the UserInfoManager holder, builds a parameter map, sends it through RequestBuilder
 * and ResponseParser, and reports back under a fixed action key. A response whose "result" is true
 * goes to service.notifyResult as its full JSON text. Any other response, a missing session or a
 * thrown exception goes through sendResult, which turns it into a message for
 * service.notifyFailure.
 */
package com.torrora.android.sdk.ipc;

import android.os.Binder;
import android.text.TextUtils;
import android.util.Log;

import com.torrora.android.sdk.request.RequestBuilder;
import com.torrora.android.sdk.request.ResponseParser;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.auth.UserSession;
import com.torrora.android.sdk.resource.ResourceIds;
import com.torrora.android.sdk.service.UserInfoManager;
import com.torrora.android.sdk.utils.log.QGLog;
import com.torrora.android.sdk.service.QuickGameSdkService;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletBinder extends Binder
{
    /**
     * The owning service schedules work through post and delivers every success or failure. It is
     * also the Context passed to RequestBuilder and the source of the fallback error string.
     */
    public QuickGameSdkService service;

    public WalletBinder(QuickGameSdkService service) {
        this.service = service;
    }

    /**
     * Creates a server order for the given goods and role. Both arguments are read only inside the
     * posted task, so a null order or roleInfo throws there and is reported as a PAY_ORDER failure
     * with the default connection message.
     */
    public void payOrder(final QGOrderInfo order, final QGRoleInfo roleInfo)
    {
        Runnable task = new Runnable() {
            @Override
            public void run()
            {
                // The session is read when the task runs, not when payOrder is called. Without a
                // user the request is never sent, and the failure carries the default message
                // because the response passed is null.
                UserSession session = UserInfoManager.Holder.instance.session;
                if (session == null || session.userData == null) {
                    sendResultFor(WalletBinder.this, "com.torrora.android.sdk.PAY_ORDER", null);
                    return;
                }
                try {
                    // Only uid comes from the session; every other value is copied from the order
                    // and role, and null values go into the map unchanged.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("uid", session.userData.getUid());
                    params.put("payType", order.getPayType());
                    params.put("orderSubject", order.getOrderSubject());
                    params.put("productOrderNo", order.getProductOrderId());
                    params.put("extrasParams", order.getExtrasParams());
                    params.put("serverName", roleInfo.getServerName());
                    params.put("roleName", roleInfo.getRoleName());
                    params.put("roleLevel", roleInfo.getRoleLevel());
                    params.put("goodsId", order.getGoodsId());
                    params.put("callbackUrl", order.getCallbackURL());

                    JSONObject response = ResponseParser.createOrder(RequestBuilder.buildRequestParams(WalletBinder.this.service, params));
                    Log.d(getLogTag(), "orderPay=" + response.toString());
                    // has is checked first because getBoolean throws on a missing key; a key that
                    // is present but not boolean also throws and lands in the catch block.
                    if (response.has("result") && response.getBoolean("result")) {
                        if (response.has("data")) {
                            JSONObject data = response.getJSONObject("data");
                            if (data.has("orderNo")) {
                                Log.d(WalletBinder.getLogTag(), "orderNo==" + data.getString("orderNo"));
                                // Stores the server order number on the caller's own order object,
                                // so the caller can read it after the success callback. A success
                                // without data.orderNo still notifies but leaves the object
                                // unchanged.
                                order.setQkOrderNo(data.getString("orderNo"));
                            }
                        }
                        WalletBinder.this.service.notifyResult("com.torrora.android.sdk.PAY_ORDER", response.toString());
                    } else {
                        // On failure, the server's error.message is forwarded if present;
                        // otherwise the default connection message is used.
                        WalletBinder.this.sendResult("com.torrora.android.sdk.PAY_ORDER", response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendResultFor(WalletBinder.this, "com.torrora.android.sdk.PAY_ORDER", null);
                }
            }
        };
        service.post(task);
    }

    /**
     * Sends purchase data, signature and order number to the verification endpoint, as
     * verifyPurchase does. Without a session the failure is reported under the PAY_ORDER key,
     * while server answers and exceptions use VERIFY_GOOGLE_PLAY_ON_START.
     */
    public void verifyPurchaseOnStart(final String purchaseData, final String signature, final String orderNum)
    {
        Runnable task = new Runnable() {
            @Override
            public void run()
            {
                UserSession session = UserInfoManager.Holder.instance.session;
                if (session == null || session.userData == null) {
                    sendResultFor(WalletBinder.this, "com.torrora.android.sdk.PAY_ORDER", null);
                    return;
                }
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    // No uid is added to this request; the session is only checked for presence.
                    params.put("signature", signature);
                    params.put("purchaseData", purchaseData);
                    params.put("orderNum", orderNum);
                    JSONObject response = ResponseParser.postGooglePlayVerify(RequestBuilder.buildRequestParams(WalletBinder.this.service, params));
                    if (response.has("result") && response.getBoolean("result")) {
                        WalletBinder.this.service.notifyResult("com.torrora.android.sdk.VERIFY_GOOGLE_PLAY_ON_START", response.toString());
                    } else {
                        WalletBinder.this.sendResult("com.torrora.android.sdk.VERIFY_GOOGLE_PLAY_ON_START", response);
                    }
                } catch (Exception e) {
                    sendResultFor(WalletBinder.this, "com.torrora.android.sdk.VERIFY_GOOGLE_PLAY_ON_START", null);
                }
            }
        };
        service.post(task);
    }

    /**
     * Same request as verifyPurchaseOnStart, with server answers and exceptions reported under
     * VERIFY_GOOGLE_PLAY.
     */
    public void verifyPurchase(final String purchaseData, final String signature, final String orderNum)
    {
        Runnable task = new Runnable() {
            @Override
            public void run()
            {
                UserSession session = UserInfoManager.Holder.instance.session;
                if (session == null || session.userData == null) {
                    sendResultFor(WalletBinder.this, "com.torrora.android.sdk.PAY_ORDER", null);
                    return;
                }
                try {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("signature", signature);
                    params.put("purchaseData", purchaseData);
                    params.put("orderNum", orderNum);
                    JSONObject response = ResponseParser.postGooglePlayVerify(RequestBuilder.buildRequestParams(WalletBinder.this.service, params));
                    if (response.has("result") && response.getBoolean("result")) {
                        WalletBinder.this.service.notifyResult("com.torrora.android.sdk.VERIFY_GOOGLE_PLAY", response.toString());
                    } else {
                        WalletBinder.this.sendResult("com.torrora.android.sdk.VERIFY_GOOGLE_PLAY", response);
                    }
                } catch (Exception e) {
                    sendResultFor(WalletBinder.this, "com.torrora.android.sdk.VERIFY_GOOGLE_PLAY", null);
                }
            }
        };
        service.post(task);
    }

    /**
     * Same request and success handling as payOrder, reported under REPAY_ORDER. Session and user
     * data are checked in two nested steps, and each missing piece sends a REPAY_ORDER failure.
     */
    public void repayOrder(final QGOrderInfo order, final QGRoleInfo roleInfo) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                UserSession session = UserInfoManager.Holder.instance.session;
                if (session == null) {
                    sendResultFor(WalletBinder.this, "com.torrora.android.sdk.REPAY_ORDER", null);
                } else {
                    QGUserData userData = session.userData;
                    if (userData == null) {
                        sendResultFor(WalletBinder.this, "com.torrora.android.sdk.REPAY_ORDER", null);
                    } else {
                        try{
                        Log.d(getLogTag(), "userData.getUid() = " + userData.getUid());
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("uid", userData.getUid());
                        params.put("payType", order.getPayType());
                        params.put("orderSubject", order.getOrderSubject());
                        params.put("productOrderNo", order.getProductOrderId());
                        params.put("extrasParams", order.getExtrasParams());
                        params.put("serverName", roleInfo.getServerName());
                        params.put("roleName", roleInfo.getRoleName());
                        params.put("roleLevel", roleInfo.getRoleLevel());
                        params.put("goodsId", order.getGoodsId());
                        params.put("callbackUrl", order.getCallbackURL());

                        JSONObject response = ResponseParser.createOrder(RequestBuilder.buildRequestParams(service, params));
                        Log.d(getLogTag(), "orderPay=" + response.toString());
                        // Logs the result flag by itself; getBoolean can throw here too, and that
                        // exception is caught below like any other.
                        if (response.has("result")) {
                            Log.d(getLogTag(), response.getBoolean("result") + "");
                        }

                            if (response.has("result") && response.getBoolean("result")) {
                                // Logged through QGLog only on the success path, just before the
                                // order number is read.
                                QGLog.d(getLogTag(), "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0276\ufffd\ufffd\ufffd");
                                if (response.has("data")) {
                                    JSONObject data = response.getJSONObject("data");
                                    if (data.has("orderNo")) {
                                        Log.d(getLogTag(), "orderNo==" + data.getString("orderNo"));
                                        order.setQkOrderNo(data.getString("orderNo"));
                                    }
                                }
                                WalletBinder.this.service.notifyResult("com.torrora.android.sdk.REPAY_ORDER", response.toString());
                            } else {
                                WalletBinder.this.sendResult("com.torrora.android.sdk.REPAY_ORDER", response);
                            }
                        } catch (Exception e) {
                            sendResultFor(WalletBinder.this, "com.torrora.android.sdk.REPAY_ORDER", null);
                        }
                    }
                }
            }
        };
        service.post(task);
    }

    /**
     * Turns a failed or absent response into a failure message. Example: {"error":{"message":"x"}}
     * notifies "x". A null response, one without "error", one whose error has no string message,
     * or an empty message all fall back to the connectError string resource.
     */
    public final void sendResult(String key, JSONObject response)
    {
        String errorMsg = null;

        if (response != null && response.has("error")) {
            try {
                errorMsg = response.getJSONObject("error").getString("message");
            } catch (JSONException e) {
                errorMsg = service.getString(ResourceIds.StringIds.connectError);
            }
        }
        // Also covers the case where no error object exists, since errorMsg is still null then.
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = service.getString(ResourceIds.StringIds.connectError);
        }

        this.service.notifyFailure(key, errorMsg);
    }

    /**
     * Fixed tag shared by the Log calls in this class.
     */
    public static String getLogTag()
    {
        return "wallet.binder";
    }

    /**
     * Static form of sendResult used from inside the anonymous tasks; binder must not be null.
     */
    public static void sendResultFor(WalletBinder binder, String key, JSONObject response)
    {
        binder.sendResult(key, response);
    }
}
