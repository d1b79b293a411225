// Stand-in for the VK SDK's sign-in callback (the SDK is not served here).
package com.vk.api.sdk.auth;

public interface VKAuthCallback {
    void onLogin(VKAccessToken token);

    void onLoginFailed(int errorCode);
}
