package com.torrora.android.sdk.social;

/**
 * Result of a third-party sign-in: the account id, a status, the access token, the login type
 * (openType) and extra data.
 */
public interface LogoutCallback {
    void onSuccess(String mid, String status, String token, String loginType, String extra);

    void onError(String errorMessage);

    void onCancel();
}
