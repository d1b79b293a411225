// Shared part of the sign-in stand-ins (FacebookLogin, GoogleLogin, LineLogin, TwitterManager): on
// the main thread, the account a tester names signs in with a fresh token, or the sign-in is
// reported cancelled when none is named.
package com.torrora.android.sdk.social;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;
import java.util.function.Supplier;

public final class SignInStandIn {
    private SignInStandIn() {
    }

    public static void answer(final Supplier<LogoutCallback> callback, final String account, final String loginType) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LogoutCallback target = callback.get();
                if (target == null) {
                    return;
                }
                if (account == null) {
                    target.onCancel();
                } else {
                    target.onSuccess(account, "1", UUID.randomUUID().toString(), loginType, "");
                }
            }
        });
    }
}
