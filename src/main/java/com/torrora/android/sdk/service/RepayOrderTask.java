/*
 * Re-creates an order for the logged-in user as a Runnable that PaymentBinder.repayOrder posts to
 * the service. It sends the same fields as PaymentBinder.payOrder through RequestBuilder and
 * ResponseParser.createOrder, and writes any returned orderNo into orderInfo. Every outcome is
 * reported under the REPAY_ORDER action, and failures are delegated to the binder's error helpers.
 */
package com.torrora.android.sdk.service;

import android.util.Log;

import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.request.RequestBuilder;
import com.torrora.android.sdk.request.ResponseParser;
import com.torrora.android.sdk.auth.UserSession;
import com.torrora.android.sdk.utils.log.QGLog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description: 创建订单任务
 */
public class RepayOrderTask implements Runnable {

    /**
     * Supplies the service for building requests and delivering results, and formats failures.
     */
    public final PaymentBinder binder;
    public final QGOrderInfo orderInfo;
    public final QGRoleInfo roleInfo;

    public RepayOrderTask(PaymentBinder binder, QGOrderInfo orderInfo, QGRoleInfo roleInfo) {
        this.binder = binder;
        this.orderInfo = orderInfo;
        this.roleInfo = roleInfo;
    }

    @Override
    public void run() {
        String action = "com.torrora.android.sdk.REPAY_ORDER";
        QGUserData userData = null;
        // The session is read when run is called, not when the task is built, so a logout between
        // posting and running ends in a connectError failure.
        UserSession userSession = UserInfoManager.Holder.instance.session;
        if (null != userSession)
            userData = userSession.userData;

        if (null == userData) {
            PaymentBinder.broadcastError(binder, action, null);
            return;
        }
        try {
            Log.d("QGPaymentBinder", "userData.getUid() = " + userData.getUid());
            // 订单请求参数
            HashMap<String, Object> paramMap = new HashMap<String, Object>();
            // A null orderInfo or roleInfo throws inside this block and is reported as a generic
            // failure by the catch.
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
            JSONObject data = ResponseParser.createOrder(RequestBuilder.buildRequestParams(binder.service, paramMap));

            Log.d("QGPaymentBinder", "orderPay=" + data.toString());
            if (data.has("result")) {
                Log.d("QGPaymentBinder", ""
                        + data.getBoolean("result"));
            }
            // A response without result, or with result false, goes to broadcastErrorMessage,
            // which shows the server's error.message if present.
            if (data.has("result")
                    && data.getBoolean("result")) {
                // 创建订单成功
                QGLog.d("QGPaymentBinder", "重新生成订单");
                if (data.has("data")) {
                    JSONObject object = data.getJSONObject("data");
                    if (object.has("orderNo")) {
                        Log.d("QGPaymentBinder",
                                "orderNo==" + object.getString("orderNo"));
                        // Mutates the shared orderInfo, so the new order number is already set
                        // when notifyResult runs.
                        orderInfo.setQkOrderNo(object.getString("orderNo"));
                    }
                }
                binder.service.notifyResult(action, data.toString());
            } else {
                Log.d("QGPaymentBinder", "2222222222222");
                binder.broadcastErrorMessage(action, data);
            }
        } catch (Exception e) {
            Log.d("QGPaymentBinder", "3333333333");
            PaymentBinder.broadcastError(binder, action, null);
        }
    }
}
