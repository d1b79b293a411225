// Shared part of the sign-in stand-ins (FacebookLogin, GoogleLogin, LineLogin, TwitterManager): on
// the main thread, the account a tester names signs in with a fresh token, or the sign-in is
// reported cancelled when none is named. name(service, account) names it (GameHost's "signin").
package com.torrora.android.sdk.social;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;
import java.util.function.Supplier;

public final class SignInStandIn {
    private SignInStandIn() {
    }

    /** Names the account that the sign-in service (facebook, google, line, twitter, naver; vk by user id) signs in. */
    public static void name(String service, String account) {
        switch (service) {
            case "facebook":
                com.torrora.android.sdk.login.FacebookLogin.signedInAccount = account;
                break;
            case "google":
                com.torrora.android.sdk.login.GoogleLogin.signedInAccount = account;
                break;
            case "line":
                LineLogin.signedInAccount = account;
                break;
            case "twitter":
                com.torrora.android.sdk.thirdlogin.TwitterManager.signedInAccount = account;
                break;
            case "naver":
                com.nhn.android.naverlogin.OAuthLogin.signedInAccount = account;
                break;
            case "vk":
                com.vk.api.sdk.VK.signedInUserId = Integer.valueOf(account);
                break;
            default:
                throw new IllegalArgumentException("no sign-in service " + service);
        }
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
