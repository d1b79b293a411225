// Stand-in for Google Play Billing Library 2.x (not served by a registry): the client behind
// BillingClient. It keeps the store service in the field mService (the app wraps that field in a
// proxy) and answers on the main thread as the library does. With no store screen here, the
// purchase flow ends as soon as the store has answered the buy request: paid only when the store
// returned purchase data, otherwise cancelled.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.PlayStore;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class BillingClientImpl extends BillingClient {
    private static final int API_VERSION = 9;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final String packageName;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private IInAppBillingService mService;

    BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        this.packageName = context.getPackageName();
        this.purchasesUpdatedListener = listener;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult result(Bundle bundle) {
        return result(bundle.getInt(PlayStore.RESPONSE_CODE), bundle.getString(PlayStore.DEBUG_MESSAGE, ""));
    }

    @Override
    public boolean isReady() {
        return mService != null;
    }

    @Override
    public void startConnection(final BillingClientStateListener listener) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                mService = PlayStore.getInstance();
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            }
        });
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!isReady()) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected."), null);
        }
        Bundle bundle = mService.getPurchases(API_VERSION, packageName, skuType, null);
        return new Purchase.PurchasesResult(result(bundle), purchases(bundle));
    }

    private static List<Purchase> purchases(Bundle bundle) {
        ArrayList<String> data = bundle.getStringArrayList(PlayStore.INAPP_PURCHASE_DATA_LIST);
        ArrayList<String> signatures = bundle.getStringArrayList(PlayStore.INAPP_DATA_SIGNATURE_LIST);
        if (data == null) {
            return null;
        }
        List<Purchase> purchases = new ArrayList<>();
        try {
            for (int i = 0; i < data.size(); i++) {
                purchases.add(new Purchase(data.get(i), signatures.get(i)));
            }
        } catch (JSONException e) {
            return null;
        }
        return purchases;
    }

    @Override
    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final Bundle skus = new Bundle();
        skus.putStringArrayList(PlayStore.ITEM_ID_LIST, new ArrayList<>(params.getSkusList()));
        final Bundle bundle = mService.getSkuDetails(API_VERSION, packageName, params.getSkuType(), skus);
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                List<SkuDetails> details = new ArrayList<>();
                ArrayList<String> list = bundle.getStringArrayList(PlayStore.DETAILS_LIST);
                try {
                    for (String json : list != null ? list : Collections.<String>emptyList()) {
                        details.add(new SkuDetails(json));
                    }
                } catch (JSONException e) {
                    listener.onSkuDetailsResponse(result(BillingResponseCode.DEVELOPER_ERROR, e.getMessage()), null);
                    return;
                }
                listener.onSkuDetailsResponse(result(bundle), details);
            }
        });
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails skuDetails = params.getSkuDetails();
        if (skuDetails == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "SKU details can't be null.");
        }
        Bundle extraParams = new Bundle();
        extraParams.putString("accountId", params.getAccountId());
        final Bundle buyIntent = mService.getBuyIntentExtraParams(API_VERSION, packageName, skuDetails.getSku(), skuDetails.getType(), null, extraParams);
        final BillingResult launch = result(buyIntent);
        if (launch.getResponseCode() != BillingResponseCode.OK) {
            return launch;
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                String data = buyIntent.getString(PlayStore.INAPP_PURCHASE_DATA);
                if (data == null) {
                    purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled."), null);
                    return;
                }
                try {
                    List<Purchase> purchases = new ArrayList<>();
                    purchases.add(new Purchase(data, buyIntent.getString(PlayStore.INAPP_DATA_SIGNATURE)));
                    purchasesUpdatedListener.onPurchasesUpdated(launch, purchases);
                } catch (JSONException e) {
                    purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.DEVELOPER_ERROR, e.getMessage()), null);
                }
            }
        });
        return launch;
    }

    @Override
    public void consumeAsync(final ConsumeParams consumeParams, final ConsumeResponseListener listener) {
        final int code = mService.consumePurchase(API_VERSION, packageName, consumeParams.getPurchaseToken());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result(code, ""), consumeParams.getPurchaseToken());
            }
        });
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        final Bundle bundle = mService.acknowledgePurchaseExtraParams(API_VERSION, packageName, params.getPurchaseToken(), new Bundle());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result(bundle));
            }
        });
    }
}
