package com.torrora.android.sdk.billing;

/**
 * Empty marker type. Billing code casts it to GooglePlayCallback, so that is the implementation
 * required.
 */
public interface PurchaseCallback {

}
