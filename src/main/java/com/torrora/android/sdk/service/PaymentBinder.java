/*
 * Carries out in-app payment requests for the SDK service: each request method wraps its work in a
 * Runnable handed to service.post. That runnable reads the logged-in user from UserInfoManager's
 * shared instance, builds a parameter map, sends it through RequestBuilder and ResponseParser,
 * then reports back through the service. A response whose result field is true goes to
 * notifyResult with the whole response JSON. Any other response goes through
 * broadcastErrorMessage, which picks a readable message and calls notifyFailure. Order re-creation
 * is delegated to RepayOrderTask, which reuses the public service field and the static
 * broadcastError.
 */
package com.torrora.android.sdk.service;

import android.os.Binder;
import android.text.TextUtils;
import android.util.Log;

import com.torrora.android.sdk.billing.GooglePlayHelper;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.request.RequestBuilder;
import com.torrora.android.sdk.request.ResponseParser;
import com.torrora.android.sdk.auth.UserSession;
import com.torrora.android.sdk.resource.ResourceIds;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 插件内部支付
 */
public class PaymentBinder extends Binder {

    /**
     * Used to post tasks, load strings, build requests and deliver results, and RepayOrderTask
     * reads it directly; the constructor stores whatever is passed, so a null here makes each
     * request method fail on its first service call.
     */
    public QuickGameSdkService service;

    public PaymentBinder(QuickGameSdkService service) {
        this.service = service;
    }

    /**
     * 发送错误广播
     */
    public final void broadcastErrorMessage(String action, JSONObject data) {
        Log.d("QGPaymentBinder", "broadcastErrorMessage &&error:" + data);
        // The message comes from data.error.message; for {"error":{"message":"bad","id":"7"}}
        // notifyFailure receives "bad", and the id is only logged.
        String error = null;
        String id = null;
        if (data != null && data.has("error")) {
            JSONObject errorData = null;
            try {
                errorData = data.getJSONObject("error");
                error = errorData.getString("message");
                id = errorData.getString("id");
                Log.d("QGPaymentBinder", "errorData message" + error);
                Log.d("QGPaymentBinder", "errorData id" + id);
            } catch (JSONException e) {
                // Reached when error is not an object or lacks message or id; because id is read
                // after message, a response with a message but no id still ends with the
                // connectError text.
                error = service.getString(ResourceIds.StringIds.connectError);
            }

        }

        // Covers null data, data without an error key, and an empty message, which all fall back
        // to the connectError resource text.
        if (TextUtils.isEmpty(error)) {
            error = service.getString(ResourceIds.StringIds.connectError);
        }
        service.notifyFailure(action, error);
    }

    /**
     * Static form of broadcastErrorMessage, called by the anonymous runnables here and by
     * RepayOrderTask; passing null data yields the connectError text.
     */
    public static void broadcastError(PaymentBinder binder, String action, JSONObject data) {
        binder.broadcastErrorMessage(action, data);
    }

    /**
     * 创建订单
     */
    public void repayOrder(QGOrderInfo orderInfo, QGRoleInfo roleInfo) {
        // The task reads the session only when it runs, not here, and reports under the
        // REPAY_ORDER action.
        RepayOrderTask repayOrderTask = new RepayOrderTask(this, orderInfo, roleInfo);
        service.post(repayOrderTask);
    }

    /**
     * 创建订单
     */
    public void payOrder(final QGOrderInfo orderInfo, final QGRoleInfo roleInfo) {
        final String action = "com.torrora.android.sdk.PAY_ORDER";
        Runnable loginRun = new Runnable() {

            @Override
            public void run() {
                QGUserData userData = null;
                // The user is looked up when the runnable runs; with no session or no userData the
                // request is never sent and the failure carries the connectError text.
                UserSession userSession = UserInfoManager.Holder.instance.session;
                if (null != userSession)
                    userData = userSession.userData;

                if (null == userData) {
                    broadcastError(PaymentBinder.this, action, null);
                    return;
                }
                try {
                    Log.d("QGPaymentBinder", "userData.getUid() = " + userData.getUid());

                    // 订单请求参数
                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                    // A null orderInfo or roleInfo throws in this block and lands in the catch
                    // below as a generic error.
                    paramMap.put("uid", userData.getUid());
                    Log.d("QGPaymentBinder", "payType" + orderInfo.getPayType());
                    paramMap.put("payType", orderInfo.getPayType());
                    paramMap.put("orderSubject", orderInfo.getOrderSubject());
                    paramMap.put("productOrderNo", orderInfo.getProductOrderId());
                    paramMap.put("extrasParams", orderInfo.getExtrasParams());
                    paramMap.put("serverName", roleInfo.getServerName());
                    paramMap.put("roleName", roleInfo.getRoleName());
                    paramMap.put("roleLevel", roleInfo.getRoleLevel());
                    paramMap.put("goodsId", orderInfo.getGoodsId());
                    paramMap.put("callbackUrl", orderInfo.getCallbackURL());

                    // Only an explicit true result counts as success; a response without the
                    // result key is treated as a failure.
                    JSONObject data = ResponseParser.createOrder(RequestBuilder.buildRequestParams(service, paramMap));

                    Log.d("QGPaymentBinder", "orderPay=" + data.toString());
                    if (data.has("result")) {
                        Log.d("QGPaymentBinder", ""
                                + data.getBoolean("result"));
                    }
                    if (data.has("result")
                            && data.getBoolean("result")) {
                        // 创建订单成功
                        Log.d("QGPaymentBinder", "11111111111");
                        if (data.has("data")) {
                            JSONObject object = data.getJSONObject("data");
                            if (object.has("orderNo")) {
                                Log.d("QGPaymentBinder",
                                        "orderNo==" + object.getString("orderNo"));
                                // The returned orderNo is written into the caller's orderInfo
                                // before notifying, so holders of the same object see it; a
                                // success without data.orderNo leaves it unchanged.
                                orderInfo.setQkOrderNo(object.getString("orderNo"));
                            }
                        }
                        service.notifyResult(action, data.toString());
                    } else {
                        Log.d("QGPaymentBinder", "2222222222222");
                        // Passing the response lets a server-supplied error.message reach the
                        // caller instead of the generic text.
                        broadcastErrorMessage(action, data);
                    }
                } catch (Exception e) {
                    Log.d("QGPaymentBinder", "3333333333");
                    // Any exception, including a null response or a JSON type error, is reported
                    // with the generic connectError text.
                    broadcastError(PaymentBinder.this, action, null);
                }
            }
        };
        service.post(loginRun);
    }

    /**
     * google play 历史补单
     */
    public void verifyGooglePlayHistoryOrder(final String purchaseData, final String signature, final String orderNum) {
        Log.d("QGPaymentBinder", "verifyGooglePlayHistoryOrder");
        // Sends the same verification request as verifyGooglePay, but the reporting action depends
        // on GooglePlayHelper.setupInProgress, which is read again at each reporting point.
        Runnable loginRun = new Runnable() {

            @Override
            public void run() {
                QGUserData userData = null;
                UserSession userSession = UserInfoManager.Holder.instance.session;
                if (null != userSession)
                    userData = userSession.userData;
                if (null == userSession || null == userData) {
                    Log.e("QGPaymentBinder", "userdata is null");
                    // A missing user is reported under the PAY_ORDER action, not under either
                    // verification action used below.
                    broadcastError(PaymentBinder.this, "com.torrora.android.sdk.PAY_ORDER", null);
                    return;
                }
                Log.d("QGPaymentBinder", "signature:" + signature);
                Log.d("QGPaymentBinder", "purchaseData" + purchaseData);
                Log.d("QGPaymentBinder", "orderNum" + orderNum);

                try {
                    // 订单请求参数
                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("signature", signature);
                    paramMap.put("purchaseData", purchaseData);
                    paramMap.put("orderNum", orderNum);
                    JSONObject data = ResponseParser
                            .postGooglePlayVerify(RequestBuilder.buildRequestParams(service, paramMap));
                    if (data.has("result")
                            && data.getBoolean("result")) {
                        // When setupInProgress is true the result goes to
                        // VERIFY_GOOGLE_PLAY_ON_START, otherwise to
                        // VERIFY_GOOGLE_PLAY_ON_NOT_PAYING; the failure branches below follow the
                        // same split.
                        if (GooglePlayHelper.setupInProgress) {
                            service.notifyResult("com.torrora.android.sdk.VERIFY_GOOGLE_PLAY_ON_START",
                                    data.toString());
                        } else {
                            service.notifyResult(
                                    "com.torrora.android.sdk.VERIFY_GOOGLE_PLAY_ON_NOT_PAYING",
                                    data.toString());
                        }

                    } else {
                        if (GooglePlayHelper.setupInProgress) {
                            broadcastErrorMessage("com.torrora.android.sdk.VERIFY_GOOGLE_PLAY_ON_START",
                                    data);
                        } else {
                            broadcastErrorMessage("com.torrora.android.sdk.VERIFY_GOOGLE_PLAY_ON_NOT_PAYING",
                                    data);
                        }
                    }
                } catch (Exception e) {
                    if (GooglePlayHelper.setupInProgress) {
                        broadcastError(PaymentBinder.this,
                                "com.torrora.android.sdk.VERIFY_GOOGLE_PLAY_ON_START", null);
                    } else {
                        broadcastError(PaymentBinder.this,
                                "com.torrora.android.sdk.VERIFY_GOOGLE_PLAY_ON_NOT_PAYING", null);
                    }
                }
            }
        };
        service.post(loginRun);
    }

    /**
     * 请求校验google play
     */
    public void verifyGooglePay(final String purchaseData, final String signature, final String orderNum) {
        Log.d("QGPaymentBinder", "verifyGooglePlay");
        // Verifies a purchase in progress; every outcome except a missing user is reported under
        // the single VERIFY_GOOGLE_PLAY action.
        Runnable loginRun = new Runnable() {

            @Override
            public void run() {
                QGUserData userData = null;
                UserSession userSession = UserInfoManager.Holder.instance.session;
                if (null != userSession)
                    userData = userSession.userData;
                if (null == userSession || null == userData) {
                    // As in the history path, no user means a PAY_ORDER failure rather than a
                    // VERIFY_GOOGLE_PLAY one.
                    broadcastError(PaymentBinder.this, "com.torrora.android.sdk.PAY_ORDER", null);
                    return;
                }
                Log.d("QGPaymentBinder", "signature:" + signature);
                Log.d("QGPaymentBinder", "purchaseData" + purchaseData);
                Log.d("QGPaymentBinder", "orderNum" + orderNum);
                try {
                    // 订单请求参数
                    HashMap<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("signature", signature);
                    paramMap.put("purchaseData", purchaseData);
                    paramMap.put("orderNum", orderNum);
                    JSONObject data = ResponseParser
                            .postGooglePlayVerify(RequestBuilder.buildRequestParams(service, paramMap));
                    Log.d("QGPaymentBinder", "return:" + data);

                    if (data.has("result")
                            && data.getBoolean("result")) {
                        service.notifyResult("com.torrora.android.sdk.VERIFY_GOOGLE_PLAY", data.toString());
                    } else {
                        broadcastErrorMessage("com.torrora.android.sdk.VERIFY_GOOGLE_PLAY", data);
                    }
                } catch (Exception e) {
                    // Network or parsing exceptions carry no response, so the connectError text is
                    // sent.
                    broadcastError(PaymentBinder.this, "com.torrora.android.sdk.VERIFY_GOOGLE_PLAY", null);
                }
            }
        };
        service.post(loginRun);
    }
}
