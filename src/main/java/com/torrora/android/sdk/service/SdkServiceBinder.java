/*
 * Binder that takes the SDK service but stores nothing and adds no methods.
 */
package com.torrora.android.sdk.service;

import android.os.Binder;

/**
 * 属于SDK服务的绑定器
 */
public class SdkServiceBinder extends Binder {

    public SdkServiceBinder(QuickGameSdkService service) {

    }

}
