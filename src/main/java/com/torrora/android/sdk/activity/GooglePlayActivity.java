package com.torrora.android.sdk.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.auth.ResultCallback;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.billing.GooglePlayHelper;
import com.torrora.android.sdk.billing.PurchaseCallback;
import com.torrora.android.sdk.payment.PayType;
import com.torrora.android.sdk.res.LayoutRes;
import com.torrora.android.sdk.service.PaymentBinder;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.utils.log.QGLog;

import org.json.JSONObject;

import app.ads.tracker.AnalyticsTracker;
import app.chat.SdkUtils;

/**
 * Google Play 支付页: checks the payment way with the backend, lets the user choose one when the
 * init data offers several, creates the SDK order through the payment binder, then buys the
 * product with GooglePlayHelper, has the purchase verified and consumes it. The result goes to the
 * game's QGPaymentCallback.
 */
public class GooglePlayActivity extends Activity {

    public QGOrderInfo orderInfo;
    public QGRoleInfo roleInfo;
    /** The SDK order number from createOrder. */
    public String orderNum = "";
    public PaymentBinder paymentBinder;
    public boolean serviceBound = false;
    public Purchase purchase;
    public GooglePlayHelper helper = GooglePlayHelper.GooglePlayHelperHolder.instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.googlePlay);
        orderInfo = (QGOrderInfo) getIntent().getSerializableExtra("orderInfo");
        roleInfo = (QGRoleInfo) getIntent().getSerializableExtra("roleInfo");

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torrora.android.sdk.PAY_ORDER");
        filter.addAction("com.torrora.android.sdk.VERIFY_GOOGLE_PLAY");
        filter.addAction("com.torrora.android.sdk.VERIFY_GOOGLE_PLAY_ON_START");
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(payReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(payReceiver, filter);
        }

        // GooglePlayHelper works through its static activity.
        GooglePlayHelper.activity = this;
        helper.setCallback(new GooglePlayCallback(this));

        Intent intent = new Intent(this, QuickGameSdkService.class);
        intent.setAction("com.torrora.android.sdk.PAYMENT_SERVICE");
        serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            paymentBinder = (PaymentBinder) binder;
            // Once the service runs, initBilling binds it too and settles owned purchases of
            // earlier orders.
            helper.initBilling(GooglePlayActivity.this);
            checkPayWay();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            paymentBinder = null;
        }
    };

    /**
     * Asks the backend (jianchaLayLx) which payment way this order takes, off the UI thread.
     */
    public void checkPayWay() {
        final ResultCallback initResult = QuickGameManager.getInstance().initResult;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean success = ResultCallback.requestNewPayment(GooglePlayActivity.this, orderInfo, roleInfo, initResult);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            payFailed(ResultCallback.lastError);
                        } else if (initResult.payTypes.size() > 1) {
                            showPayMethods(initResult);
                        } else {
                            if (initResult.payTypes.size() == 1) {
                                orderInfo.setPayType(String.valueOf(initResult.payTypes.get(0).payTypeId));
                            }
                            paymentBinder.payOrder(orderInfo, roleInfo);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * One button per payment way of the init data. The backend's other way (othpy_type) opens its
     * web page; every other way goes through Google Play.
     */
    public void showPayMethods(final ResultCallback initResult) {
        setContentView(LayoutRes.paymentMethod);
        LinearLayout list = (LinearLayout) findViewById(SdkUtils.getSdkValue("hw_paymentmethod_list", "id"));
        for (final PayType payType : initResult.payTypes) {
            Button button = new Button(this);
            button.setText(payType.payName);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String payTypeId = String.valueOf(payType.payTypeId);
                    orderInfo.setPayType(payTypeId);
                    if (payTypeId.equals(initResult.otherPayWay) && !TextUtils.isEmpty(ResultCallback.apiUrlH5)) {
                        showWebPay();
                    } else {
                        setContentView(LayoutRes.googlePlay);
                        paymentBinder.payOrder(orderInfo, roleInfo);
                    }
                }
            });
            list.addView(button);
        }
        setCloseButton();
    }

    /**
     * The other payment way is a web page; its result reaches the game server, not this client.
     */
    public void showWebPay() {
        setContentView(LayoutRes.payment);
        WebView webView = (WebView) findViewById(SdkUtils.getSdkValue("hw_payment_webview", "id"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ResultCallback.apiUrlH5);
        setCloseButton();
    }

    public void setCloseButton() {
        findViewById(SdkUtils.getSdkValue("hw_payment_close", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPayCancel(GooglePlayActivity.this);
            }
        });
    }

    public BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String data = intent.getStringExtra("data");
            QGLog.d("GooglePlayActivity", action + " data:" + data + " error:" + intent.getStringExtra("error_data"));
            if (data == null) {
                payFailed(intent.getStringExtra("error_data"));
                return;
            }
            if ("com.torrora.android.sdk.PAY_ORDER".equals(action)) {
                try {
                    orderNum = new JSONObject(data).getJSONObject("data").getString("orderNo");
                } catch (Exception e) {
                    payFailed(e.getMessage());
                    return;
                }
                helper.setupBillingClient(GooglePlayActivity.this);
            } else if ("com.torrora.android.sdk.VERIFY_GOOGLE_PLAY".equals(action)) {
                GooglePlayHelper.consumePurchase(purchase);
            } else {
                // An owned purchase found while starting this payment has been verified: consume
                // it, then go on with this order.
                GooglePlayHelper.consumeHistory(GooglePlayHelper.pendingPurchase);
                helper.querySkuDetails(orderInfo.getGoodsId(), BillingClient.SkuType.INAPP);
            }
        }
    };

    /**
     * Keeps the order under the "quickOrder" keys GooglePlayHelper reads, so a purchase left
     * unconsumed can be verified and reported later.
     */
    public void saveOrder() {
        SharedPreferences.Editor editor = getSharedPreferences("quickOrder", Context.MODE_PRIVATE).edit();
        editor.putString("quickNum", orderNum);
        editor.putString("amount", String.valueOf(orderInfo.getAmount()));
        editor.putString("productOrderId", orderInfo.getProductOrderId());
        editor.putString("sku", orderInfo.getGoodsId());
        editor.putString("orderSubject", orderInfo.getOrderSubject());
        editor.putString("suggestCurrency", orderInfo.getSuggestCurrency());
        editor.putString("extrasParams", orderInfo.getExtrasParams());
        editor.putString("roleId", roleInfo.getRoleId());
        editor.putString("roleName", roleInfo.getRoleName());
        editor.putString("roleLevel", roleInfo.getRoleLevel());
        editor.putString("serverId", roleInfo.getServerId());
        editor.putString("serverName", roleInfo.getServerName());
        editor.commit();
    }

    public void paySucceeded() {
        String amount = String.valueOf(orderInfo.getAmount());
        AnalyticsTracker.getInstance().onPaySuccess(amount, orderInfo.getProductOrderId(), orderInfo.getGoodsId(), orderInfo.getOrderSubject(),
                orderInfo.getSuggestCurrency(), roleInfo.getRoleId(), roleInfo.getRoleName(), roleInfo.getRoleLevel(), roleInfo.getServerId(), roleInfo.getServerName());
        QuickGameManager.getInstance().trackPurchase("adj_purchase_token", orderInfo.getProductOrderId(), amount, orderInfo.getOrderSubject(), orderInfo.getGoodsId(), orderInfo.getSuggestCurrency());
        if (QuickGameManager.getInstance().getPaymentCallback() != null) {
            QuickGameManager.getInstance().getPaymentCallback().onPaySuccess(orderInfo.getProductOrderId(), orderNum, orderInfo.getGoodsId(), orderInfo.getExtrasParams());
        }
        finish();
    }

    public void payFailed(String msg) {
        QGLog.e("GooglePlayActivity", "pay failed: " + msg);
        if (QuickGameManager.getInstance().getPaymentCallback() != null) {
            QuickGameManager.getInstance().getPaymentCallback().onPayFailed(orderInfo.getProductOrderId(), orderNum, msg);
        }
        finish();
    }

    public static void onPayCancel(Activity activity) {
        GooglePlayActivity payActivity = (GooglePlayActivity) activity;
        if (QuickGameManager.getInstance().getPaymentCallback() != null) {
            QuickGameManager.getInstance().getPaymentCallback().onPayCancel(payActivity.orderInfo.getProductOrderId(), payActivity.orderNum, "cancel");
        }
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        onPayCancel(this);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(payReceiver);
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        helper.release();
        super.onDestroy();
    }

    /**
     * The billing results of GooglePlayHelper, in the order of a purchase.
     */
    public static class GooglePlayCallback implements PurchaseCallback {
        public final GooglePlayActivity activity;

        public GooglePlayCallback(GooglePlayActivity activity) {
            this.activity = activity;
        }

        public void startFinish() {
            activity.helper.querySkuDetails(activity.orderInfo.getGoodsId(), BillingClient.SkuType.INAPP);
        }

        public void startFailed(String msg) {
            activity.payFailed(msg);
        }

        public void historyPurchaseFound(Purchase purchase) {
            GooglePlayHelper.pendingPurchase = purchase;
            String quickNum = activity.getSharedPreferences("quickOrder", Context.MODE_PRIVATE).getString("quickNum", "");
            String verifyType = GooglePlayHelper.singlePlayer ? "SINGLEPLAYERGAME-V3" : "SIGNATURE-V3";
            activity.paymentBinder.verifyGooglePlayHistoryOrder(purchase.getOriginalJson(), verifyType, quickNum);
        }

        public void querySkuDetailsFinish() {
            activity.saveOrder();
            GooglePlayHelper.launchPurchase(activity, activity.orderInfo.getGoodsId(), activity.orderNum);
        }

        public void querySkuDetailsFailed(String msg) {
            activity.payFailed(msg);
        }

        public void purchaseFinish(Purchase purchase, String orderNum) {
            activity.purchase = purchase;
            activity.paymentBinder.verifyGooglePay(purchase.getOriginalJson(), purchase.getSignature(), orderNum);
        }

        public void purchaseFailed(String msg) {
            activity.payFailed(msg);
        }

        public void onPurchaseConsumed(Purchase purchase) {
            activity.paySucceeded();
        }

        public void onConsumeFailed(String msg) {
            activity.payFailed(msg);
        }

        public void consumeHistoryFailed(String msg) {
            activity.payFailed(msg);
        }

        public void purchaseAckSuccess(Purchase purchase) {
            QGLog.d("GooglePlayActivity", "subscription acknowledged: " + purchase.getSku());
        }

        public void purchaseAckFailed(String msg) {
            QGLog.e("GooglePlayActivity", "subscription acknowledge failed: " + msg);
        }
    }
}
