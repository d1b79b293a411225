/*
 * Handles the result of consuming a Google Play purchase. On success it clears the "quickOrder"
 * shared preferences and reports the consumed purchase; otherwise it logs the error and reports
 * the failure. It relies on static state in GooglePlayHelper, so activity and callback must be set
 * before the consume result arrives. callback must also be a GooglePlayCallback, or the cast
 * throws.
 */
package com.torrora.android.sdk.billing;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.torrora.android.sdk.activity.GooglePlayActivity;
import com.torrora.android.sdk.utils.log.QGLog;

/**
 * 商品消耗回调
 */

public final class PurchaseConsumeListener implements ConsumeResponseListener {

    public final Purchase purchase;

    public PurchaseConsumeListener(Purchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {//购买已消耗
            QGLog.d("Overseas.GPHelper", "消耗成功");
            // Every entry in the file is removed, and commit writes synchronously before the
            // callback runs.
            GooglePlayHelper.prefs =  GooglePlayHelper.activity.getSharedPreferences("quickOrder", Context.MODE_PRIVATE);
            GooglePlayHelper.prefsEditor = GooglePlayHelper.prefs.edit();
            GooglePlayHelper.prefsEditor.clear();
            GooglePlayHelper.prefsEditor.commit();
            ((GooglePlayActivity.GooglePlayCallback)GooglePlayHelper.callback).onPurchaseConsumed(purchase);
        } else {
            // The log holds both the response code and the debug message, but the callback
            // receives only the debug message.
            QGLog.e("Overseas.GPHelper", "消耗失败" + "&&msg：" + billingResult.getResponseCode() + billingResult.getDebugMessage());
            ((GooglePlayActivity.GooglePlayCallback)GooglePlayHelper.callback).onConsumeFailed(billingResult.getDebugMessage());
        }
    }
}
