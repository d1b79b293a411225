package com.torrora.android.sdk.billing;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Proxy handler that overwrites one argument of the buy-intent calls with the order string, then
 * forwards every call unchanged to the wrapped service.
 */
public final class BuyIntentHook implements InvocationHandler {
    // 订单信息
    public final String extraParams;
    // 原生内容
    public final Object delegate;
    public BuyIntentHook(final String orderParams, final Object delegate) {
        this.extraParams = orderParams;
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        switch (method.getName()) {
            case "getBuyIntent": {
                // The index differs per method, 4 or 5, and must match that method's parameter
                // list or the wrong argument is replaced.
                args[4] = this.extraParams;
                break;
            }
            case "getBuyIntentToReplaceSkus": {
                args[5] = this.extraParams;
                break;
            }
            case "getBuyIntentExtraParams": {
                args[4] = this.extraParams;
                break;
            }
        }
        String name = method.getName();
        Log.d("gufra.hook", "方法名："+name);
        return method.invoke(delegate, args);
    }
}
