package com.torrora.android.sdk.billing;

import android.annotation.SuppressLint;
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
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.vending.billing.IInAppBillingService;
import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.activity.GooglePlayActivity;
import com.torrora.android.sdk.activity.GooglePlayActivity.GooglePlayCallback;
import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.auth.ResultCallback;
import com.torrora.android.sdk.service.PaymentBinder;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.UserInfoManager;
import com.torrora.android.sdk.utils.log.QGLog;

import app.ads.tracker.AnalyticsTracker;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Every field except inApp and serviceBound is static, so all instances share one billing client,
 * one callback and one pending purchase. The holder below is the intended single instance.
 */
public class GooglePlayHelper implements PurchasesUpdatedListener {
    /**
     * Filled by querySkuDetails and read by launchPurchase. A product must be queried here before
     * its purchase is launched, or the flow gets null details.
     */
    public static Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * Holds only one purchase. Each loop that verifies history overwrites it, so the verify reply
     * handled in verifyHandler acts on the last purchase stored.
     */
    public static Purchase pendingPurchase = null;
    public static Timer timer;
    public static Activity activity;
    public static SharedPreferences.Editor prefsEditor;
    public static SharedPreferences prefs;
    public static PurchaseCallback callback;

    public static boolean setupInProgress;
    public static PaymentBinder paymentService = null;
    public static PurchaseReceiver purchaseReceiver = null;
    public static boolean singlePlayer;
    public boolean inApp = true;
    public static String orderNum = "";
    /**
     * When true, a successful history verification acknowledges pendingPurchase instead of
     * consuming it.
     */
    public static boolean verifyingSubscription = false;

    public static BillingClient billingClient;

    /**
     * Writes the static field, so the callback applies to every instance. Billing results cast it
     * to GooglePlayCallback, so other implementations fail with ClassCastException.
     */
    public void setCallback(PurchaseCallback callback) {
        this.callback = callback;
    }

    public static class GooglePlayHelperHolder {
        public static final GooglePlayHelper instance = new GooglePlayHelper();
    }

    /**
     * Cancels any periodic query first, so the old timer cannot query while the client is being
     * replaced.
     */
    public void setupBillingClient(Activity activity) {
        QGLog.i("Overseas.GPHelper", "startSetup");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        this.setupInProgress = true;
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();

        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    QGLog.d("Overseas.GPHelper", "The BillingClient is ready");
                    ((GooglePlayCallback) callback).startFinish();
                } else {
                    QGLog.e("Overseas.GPHelper","The BillingClient failed" + billingResult.getDebugMessage());
                    // The response code and debug text are joined with no separator, e.g. code 3
                    // with "Unavailable" gives "code3Unavailable".
                    String code = "code" + billingResult.getResponseCode() + billingResult.getDebugMessage();
                    ((GooglePlayCallback) callback).startFailed(code);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                ((GooglePlayCallback) callback).startFailed("");
            }
        });
    }

    public void initBilling(final Activity activity) {

        Log.d("Overseas.GPHelper", "registerReceiver");
        // The receiver is registered only once. It uses the static activity, not the parameter, so
        // that field must already be set.
        if (purchaseReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.torrora.android.sdk.VERIFY_GOOGLE_PLAY_ON_NOT_PAYING");
            purchaseReceiver = new PurchaseReceiver();
            // From API 33 the flag keeps the receiver from getting this action from other apps.
            if (Build.VERSION.SDK_INT >= 33) {
                this.activity.registerReceiver(purchaseReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.activity.registerReceiver(purchaseReceiver, filter);
            }
        }

        Log.d("Overseas.GPHelper", "bindService");
        Intent intent = new Intent(this.activity, QuickGameSdkService.class);
        intent.setAction("com.torrora.android.sdk.PAYMENT_SERVICE");
        // The bind result is kept so release only unbinds a service that was actually bound.
        serviceBound = this.activity.bindService(intent,serviceConnection, Context.BIND_AUTO_CREATE);
        Log.i("Overseas.GPHelper", "initBilling");
        ResultCallback initResult = QuickGameManager.getInstance().initResult;
        if (initResult != null) {
            // Chooses the verification type sent to the server for history orders below.
            this.singlePlayer = initResult.productConfig.singlePlayer;
        }
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    QGLog.d("Overseas.GPHelper", "The BillingClient is ready");

                    // A synchronous query made inside the setup callback. It returns in-app
                    // purchases that are still owned, i.e. not yet consumed.
                    Purchase.PurchasesResult queryAlreadyPurchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    if (queryAlreadyPurchasesResult.getPurchasesList() != null) {
                        setupInProgress = false;

                        prefs = activity.getSharedPreferences("quickOrder", Context.MODE_PRIVATE);
                        String quickOrderNum  = prefs.getString("quickNum", "");
                        String sku_id = prefs.getString("sku", "");
                        for (Purchase purchase : queryAlreadyPurchasesResult.getPurchasesList()) {
                            QGLog.e("Overseas.GPHelper","history purchases:" + purchase);
                            QGLog.d("Overseas.GPHelper", "缓存sdk订单：" + quickOrderNum + "&&商品：" + sku_id);
                            pendingPurchase = purchase;
                            Log.d("Overseas.GPHelper", purchase.getOriginalJson() + "&&&&" + quickOrderNum);
                            // Only verifies when a cached SDK order exists and its product matches
                            // this purchase, once paymentService is connected.
                            if (paymentService != null && !(quickOrderNum == null || quickOrderNum.equals("")) && sku_id.equals(purchase.getSku())) {
                                String verifyTypeStr = singlePlayer ? "SINGLEPLAYERGAME-V3" : "SIGNATURE-V3";
                                paymentService.verifyGooglePlayHistoryOrder(purchase.getOriginalJson(),verifyTypeStr,quickOrderNum);
                            }
                        }
                    }

                } else {
                    QGLog.e("Overseas.GPHelper", "The BillingClient failed" + billingResult.getResponseCode() + billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                QGLog.e("Overseas.GPHelper", "onBillingServiceDisconnected");
            }
        });
    }

    public void onBillingReady() {
    }

    // 消耗历史订单
    public static void consumeHistory(Purchase purchase) {
        QGLog.d("Overseas.GPHelper", "consumeHistoryAsync");
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .setDeveloperPayload(purchase.getDeveloperPayload())
                .build();

        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    QGLog.d("Overseas.GPHelper", "历史消耗成功");
                    reportSavedOrder();
                    prefs = activity.getSharedPreferences("quickOrder", Context.MODE_PRIVATE);
                    prefsEditor = prefs.edit();
                    prefsEditor.clear();
                    prefsEditor.commit();
                } else {
                    QGLog.e("Overseas.GPHelper", "历史消耗失败&&msg：" + billingResult.getResponseCode() + billingResult.getDebugMessage());
                    if (callback != null) {
                        String msg = billingResult.getResponseCode() + billingResult.getDebugMessage();
                        ((GooglePlayCallback) callback).consumeHistoryFailed(msg);
                    }
                }
            }
        });
    }

    /**
     * Consume for a purchase made in this session. The result goes to PurchaseConsumeListener.
     */
    public static void consumePurchase(Purchase purchase) {
        QGLog.d("Overseas.GPHelper", "consumeCurrentAsync");
        Log.e("Overseas.GPHelper", "");
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .setDeveloperPayload(purchase.getDeveloperPayload())
                .build();

        billingClient.consumeAsync(consumeParams, new PurchaseConsumeListener(purchase));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        QGLog.d("Overseas.GPHelper", "onPurchasesUpdated" + " && responseCode:" + billingResult.getResponseCode() + "&&" + "purchase:" + purchases);
        // With no callback, purchase updates are dropped without being logged as handled.
        if (null == callback) {
            return ;
        }
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            QGLog.d("Overseas.GPHelper", "onPurchasesUpdated");
            // Every purchase in one update is paired with the same orderNum, the one set by the
            // last launchPurchase.
            for (Purchase purchase : purchases) {
                QGLog.e("Overseas.GPHelper", "purchase：" + purchase.toString() + "&&" + "sku:" + purchase.getSku());
                QGLog.e("Overseas.GPHelper", "orderNum：" + orderNum);
                ((GooglePlayCallback) callback).purchaseFinish(purchase, orderNum);
            }
        } else if (billingResult.getResponseCode() ==
                BillingClient.BillingResponseCode.USER_CANCELED) {
            QGLog.d("Overseas.GPHelper", "user pay cancel");
            GooglePlayActivity.onPayCancel(((GooglePlayCallback) callback).activity);
        } else {
            String errorCode = "code:" + billingResult.getResponseCode();
            QGLog.d("Overseas.GPHelper", "user pay failed:" + errorCode);
            ((GooglePlayCallback) callback).purchaseFailed(errorCode);
        }
    }

    /**
     * Reads the cached order fields; any missing key becomes "". Any exception is only printed, so
     * a failed report does not stop the prefs clear that follows in consumeHistory.
     */
    public static void reportSavedOrder() {
        try {
            prefs = activity.getSharedPreferences("quickOrder", Context.MODE_PRIVATE);
            String quickNum = prefs.getString("quickNum", "");
            String amountStr = prefs.getString("amount", "");
            String orderId = prefs.getString("productOrderId", "");
            String sku_id = prefs.getString("sku", "");
            String orderSubject = prefs.getString("orderSubject", "");
            String currency = prefs.getString("suggestCurrency", "");
            String extras = prefs.getString("extrasParams", "");
            String light_id = prefs.getString("roleId", "");
            String grade = prefs.getString("roleName", "");
            String game_user_id = prefs.getString("roleLevel", "");
            String server_id = prefs.getString("serverId", "");
            String roleVip = prefs.getString("serverName", "");
            AnalyticsTracker.getInstance().onPaySuccess(amountStr, orderId, sku_id, orderSubject, currency, light_id, grade, game_user_id, server_id, roleVip);
            QuickGameManager.getInstance().trackPurchase("adj_purchase_token", orderId, amountStr, orderSubject,sku_id,currency);
            if (QuickGameManager.getInstance().getPaymentCallback() != null) {
                QuickGameManager.getInstance().getPaymentCallback().onPaySuccess(orderId, quickNum, sku_id, extras);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void querySkuDetails(String mProductId, String mSkuType) {
        // Any type other than SUBS is treated as in-app.
        this.inApp = inApp = !mSkuType.equals(BillingClient.SkuType.SUBS);
        Log.d("Overseas.GPHelper", "queryPurchases && productId:" + mProductId + "&inApp:" + inApp);
        // run() is called directly, so this executes on the caller's thread and no new thread is
        // started.
        new Runnable() {
            @Override
            public void run() {
                final Purchase.PurchasesResult queryAlreadyPurchasesResult = billingClient.queryPurchases(inApp ? BillingClient.SkuType.INAPP : BillingClient.SkuType.SUBS);
                // An owned in-app purchase is handed to historyPurchaseFound and the product query
                // is skipped. It must be settled before a new product can be bought. Subscriptions
                // skip this check.
                if (inApp && queryAlreadyPurchasesResult.getPurchasesList() != null && !queryAlreadyPurchasesResult.getPurchasesList().isEmpty()) {
                    Log.e("Overseas.GPHelper", "PurchasesList is not null");
                    for (Purchase purchase : queryAlreadyPurchasesResult.getPurchasesList()) {
                        if (purchase != null) {
                            ((GooglePlayCallback) callback).historyPurchaseFound(purchase);
                            QGLog.d("Overseas.GPHelper", "历史：OriginalJson：" + purchase.getOriginalJson() + "&&sku:" + purchase.getSku());
                            return;
                        }
                    }
                }
                List<String> skuList = new ArrayList<>();
                skuList.add(mProductId);
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(inApp ? BillingClient.SkuType.INAPP : BillingClient.SkuType.SUBS);
                billingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {
                                QGLog.d("Overseas.GPHelper", "result code:" + billingResult.getResponseCode());
                                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK
                                        && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                                    // Only one product id is requested, so querySkuDetailsFinish
                                    // normally fires once.
                                    for (SkuDetails skuDetails : skuDetailsList) {
                                        String sku = skuDetails.getSku();
                                        String price = skuDetails.getPrice();
                                        skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                                        ((GooglePlayCallback) callback).querySkuDetailsFinish();
                                        QGLog.d("Overseas.GPHelper", "sku" + sku);
                                        QGLog.d("Overseas.GPHelper", "skuDetails:" + skuDetails.toString());
                                    }
                                } else {
                                    QGLog.e("Overseas.GPHelper", "querry failed");
                                    ((GooglePlayCallback) callback).querySkuDetailsFailed("querry failed " + billingResult.getResponseCode() + billingResult.getDebugMessage());
                                }
                            }
                        });
            }
        }.run();
    }

    public static void launchPurchase(final Activity activity, final String productId, String mOrderNum) {

        // The logged-in role's uid is passed as the billing account id.
        QGUserData userData = UserInfoManager.Holder.instance.session.userData;
        orderNum = mOrderNum;
        BillingClient client = billingClient;
        // 用代理替换内部的 mService，把订单号写入购买请求
        try {
            Field mService = client.getClass().getDeclaredField("mService");
            mService.setAccessible(true);
            Object obj = mService.get(client);
            mService.set(client, (IInAppBillingService) Proxy.newProxyInstance(
                    IInAppBillingService.class.getClassLoader(),
                    new Class<?>[]{ IInAppBillingService.class },
                    new BuyIntentHook(mOrderNum, obj)
            ));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        new Runnable() {
            @Override
            public void run() {
                // Runs synchronously on the caller's thread. launchBillingFlow needs an Activity.
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetailsMap.get(productId))
                        .setAccountId(userData.getUid())
                        .build();
                BillingResult responseCode = billingClient.launchBillingFlow
                        (activity, flowParams);
                // Only a synchronous launch failure is shown here. Later results arrive in
                // onPurchasesUpdated.
                if (responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Toast.makeText(activity,"Payment failed:" + responseCode.getResponseCode() + " messge:" + responseCode.getDebugMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }.run();
    }

    public void restoreSubscriptions(Activity activity) {
        QGLog.d("Overseas.GPHelper", "onResume");
        if (billingClient == null) {
            QGLog.e("Overseas.GPHelper", "billingClient is null");
            return;
        }
        // Runs queries at onResume to detect if an item has been purchased while the app was paused
        // (e.g. purchased from Google Play Store, while the app was in background)
        Purchase.PurchasesResult queryPurchases = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        // Only unacknowledged subscriptions are sent for verification, tagged with the cached SDK
        // order number. Acknowledged ones are only reported to the payment callback.
        if (queryPurchases.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : queryPurchases.getPurchasesList()) {
                QGLog.d("Overseas.GPHelper", "缓存的订阅purchase：" + purchase.toString());
                if (QuickGameManager.getInstance().getPaymentCallback() != null) {
                    QuickGameManager.getInstance().paymentCallback.onGooglePlaySub(purchase.getSku(), purchase.getDeveloperPayload(), purchase.isAutoRenewing(), purchase.isAcknowledged());
                }
                // 验证订阅订单
                if (!purchase.isAcknowledged()) {
                    if (paymentService != null) {
                        verifyingSubscription = true;
                        prefs = activity.getSharedPreferences("quickOrder", Context.MODE_PRIVATE);
                        String quickOrderNum  = prefs.getString("quickNum", "");
                        pendingPurchase = purchase;
                        paymentService.verifyGooglePlayHistoryOrder(purchase.getOriginalJson(),"SUBSCRIPTIONS-V3",quickOrderNum);
                    }
                }
            }
        }
    }

    public void startPeriodicQuery() {
        Log.d("Overseas.GPHelper", "resumeQuery");
        // A daemon timer, so it does not keep the process alive. It first runs at once, then every
        // 5000 ms until release or setupBillingClient cancels it.
        timer = new Timer(true);
        TimerTask task = new TimerTask() {
            public void run() {
                // Check if the BillingClient instance is ready and run queries
                if (billingClient != null && billingClient.isReady()) {
                    Log.d("Overseas.GPHelper", "The BillingClient is ready");
                    Purchase.PurchasesResult queryAlreadyPurchasesResult =
                            billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    if (queryAlreadyPurchasesResult.getPurchasesList() != null) {
                        setupInProgress = false;
                        // Every owned in-app purchase is re-verified on each tick, whether or not
                        // a cached order matches, until it is consumed.
                        for (Purchase purchase : queryAlreadyPurchasesResult.getPurchasesList()) {

                            prefs = activity.getSharedPreferences("quickOrder", Context.MODE_PRIVATE);
                            String quickOrderNum  = prefs.getString("quickNum", "");
                            String sku_id = prefs.getString("sku", "");
                            pendingPurchase = purchase;
                            QGLog.d("Overseas.GPHelper", "历史GP订单" + purchase.getOriginalJson() + "&&缓存订单：" + quickOrderNum + "&&缓存商品id：" + sku_id);
                            String verifyTypeStr = singlePlayer ? "SINGLEPLAYERGAME-V3" : "SIGNATURE-V3";
                            paymentService.verifyGooglePlayHistoryOrder(purchase.getOriginalJson(),verifyTypeStr,quickOrderNum);
                        }
                    }
                }
            }
        };
        timer.schedule(task, 0,5*1000);
    }

    /**
     * Translates the verify broadcast into a handler message with what 1003. arg1 is 1 for
     * "result", 2 for "error_data" and 3 for "data". When several keys are present, the later
     * checks win, so "data" takes priority.
     */
    public static class PurchaseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            Bundle bundle = intent.getExtras();
            Message msg = verifyHandler.obtainMessage();
            // Other actions leave what at 0, which verifyHandler ignores.
            if("com.torrora.android.sdk.VERIFY_GOOGLE_PLAY_ON_NOT_PAYING".equals(action))
                msg.what = 1003;
            if (bundle.containsKey("result"))
                msg.arg1 = 1;
            if (bundle.containsKey("error_data")) {
                msg.arg1 = 2;
                msg.obj = bundle.getString("error_data");
            }
            if (bundle.containsKey("data")) {
                msg.arg1 = 3;
                msg.obj = bundle.getString("data");
            }
            msg.sendToTarget();
        }
    }

    /**
     * Undoes initBilling and startPeriodicQuery. Each step is guarded, so repeated calls do
     * nothing extra.
     */
    public void release() {
        Log.d("Overseas.GPHelper", "unRegisterReceiver");
        if (purchaseReceiver != null) {
            activity.unregisterReceiver(purchaseReceiver);
            purchaseReceiver = null;
        }
        if (paymentService != null && serviceBound) {
            activity.unbindService(serviceConnection);
            serviceBound = false;
            paymentService = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    @SuppressLint("HandlerLeak")
    public static Handler verifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1003) {
                switch (msg.arg1) {
                    case 2: {
                        String errorMsg = "验证历史订单失败" + msg.obj.toString();
                        QGLog.e("Overseas.GPHelper", errorMsg);
                        break;
                    }
                    case 3: {
                        QGLog.d("Overseas.GPHelper", "验证历史订单成功" + msg.obj);
                        try {
                            JSONObject result = new JSONObject((String) msg.obj);
                            // Expects a reply shaped like
                            // {"data":{"message":"...AsyRequestSuccess..."}}. Any other shape
                            // throws and is only logged.
                            String resultMsg = result.getJSONObject("data").getString("message");
                            if (resultMsg.contains("AsyRequestSuccess")) {
                                if (verifyingSubscription) {
                                    QGLog.d("Overseas.GPHelper", "验证历史订阅");
                                    acknowledgePurchase(pendingPurchase);
                                } else {
                                    consumeHistory(pendingPurchase);
                                }
                            } else {
                                QGLog.e("Overseas.GPHelper", "验证历史订单失败&& msg:" + msg.obj.toString());
                            }
                        } catch (Exception e) {
                            QGLog.e("Overseas.GPHelper","verify history google play order Exception."+e.getMessage());
                        }
                        break;
                    }
                }
            }
        }
    };
    /**
     * Acknowledges a verified subscription. The result goes to the GooglePlayCallback.
     */
    public static void acknowledgePurchase(Purchase pendingPurchase) {
        QGLog.d("Overseas.GPHelper", "handlePurchase&&DeveloperPayload=" + pendingPurchase.getDeveloperPayload());
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(pendingPurchase.getPurchaseToken())
                        .setDeveloperPayload(pendingPurchase.getDeveloperPayload())
                        .build();

        // Captures the purchase now, because the static pendingPurchase may change before the
        // async reply arrives.
        final Purchase purchase = pendingPurchase;
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    QGLog.d("Overseas.GPHelper", "ackPurchase success");
                    ((GooglePlayCallback) callback).purchaseAckSuccess(purchase);

                } else {

                    QGLog.d("Overseas.GPHelper", "ackPurchase failed");
                    String msg = billingResult.getResponseCode() + billingResult.getDebugMessage();
                    ((GooglePlayCallback) callback).purchaseAckFailed(msg);
                }
            }
        });
    }

    public boolean serviceBound = false;
    public ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            QGLog.d("Overseas.GPHelper", "onServiceConnected");
            try {
                // If the binder is not a PaymentBinder, paymentService stays null and verification
                // calls are skipped or fail.
                paymentService = PaymentBinder.class.cast(binder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            QGLog.d("Overseas.GPHelper", "onServiceDisconnected");
            paymentService = null;
        }
    };

}
