// Stand-in for the Google Play store app on the device: an in-memory store where nothing is paid.
// Every product id is offered, and a buy request ends unpaid, unless a test has first called
// payNextPurchase() (or makes a purchase itself with purchase()): then the store owns a purchase
// whose JSON is computed from the request (product, developer payload = the app's order, account).
// Owned in-app purchases stay listed until they are consumed.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class PlayStore implements IInAppBillingService {
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String DEBUG_MESSAGE = "DEBUG_MESSAGE";
    public static final String ITEM_ID_LIST = "ITEM_ID_LIST";
    public static final String DETAILS_LIST = "DETAILS_LIST";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    private static final int OK = 0;
    private static final int ITEM_NOT_OWNED = 8;
    private static final PlayStore INSTANCE = new PlayStore();

    /** Owned purchases by purchase token; each entry is {packageName, type, purchase JSON}. */
    private final Map<String, String[]> owned = new LinkedHashMap<>();
    private boolean payNext;
    private int orderCount;

    public static PlayStore getInstance() {
        return INSTANCE;
    }

    /** Test-only: the next buy request is paid. */
    public static synchronized void payNextPurchase() {
        INSTANCE.payNext = true;
    }

    /** Test-only: a purchase paid in the store outside the app; returns its JSON. */
    public static synchronized String purchase(String packageName, String sku, String type, String developerPayload, String accountId) {
        INSTANCE.orderCount++;
        String token = UUID.randomUUID().toString();
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", String.format("GPA.%04d-%04d", INSTANCE.orderCount, Math.abs(token.hashCode()) % 10000));
            json.put("packageName", packageName);
            json.put("productId", sku);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("developerPayload", developerPayload == null ? "" : developerPayload);
            json.put("obfuscatedAccountId", accountId == null ? "" : accountId);
            json.put("purchaseToken", token);
            json.put("acknowledged", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        INSTANCE.owned.put(token, new String[]{packageName, type, json.toString()});
        return json.toString();
    }

    private static Bundle response(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, code);
        bundle.putString(DEBUG_MESSAGE, message);
        return bundle;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skusBundle.getStringArrayList(ITEM_ID_LIST)) {
            try {
                details.add(new JSONObject().put("productId", sku).put("type", type).put("title", sku).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        Bundle bundle = response(OK, "");
        bundle.putStringArrayList(DETAILS_LIST, details);
        return bundle;
    }

    @Override
    public synchronized Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        Bundle bundle = response(OK, "");
        if (payNext) {
            payNext = false;
            bundle.putString(INAPP_PURCHASE_DATA, purchase(packageName, sku, type, developerPayload, extraParams.getString("accountId")));
            bundle.putString(INAPP_DATA_SIGNATURE, "");
        }
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        for (String[] purchase : owned.values()) {
            if (purchase[0].equals(packageName) && purchase[1].equals(type)) {
                data.add(purchase[2]);
                signatures.add("");
            }
        }
        Bundle bundle = response(OK, "");
        bundle.putStringArrayList(INAPP_PURCHASE_DATA_LIST, data);
        bundle.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, signatures);
        return bundle;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return owned.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
    }

    @Override
    public synchronized Bundle acknowledgePurchaseExtraParams(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        String[] purchase = owned.get(purchaseToken);
        if (purchase == null) {
            return response(ITEM_NOT_OWNED, "Item not owned.");
        }
        try {
            purchase[2] = new JSONObject(purchase[2]).put("acknowledged", true).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return response(OK, "");
    }
}
