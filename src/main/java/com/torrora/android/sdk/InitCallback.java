package com.torrora.android.sdk;

import com.torrora.android.sdk.auth.ResultCallback;

/**
 * The result of the init request (auth.ResultCallback.fetchProductInfo).
 */
public interface InitCallback extends ResultCallback.ProductCallback {

    void onInitSuccess(ResultCallback result);

    void onInitFailed();
}
