// Stand-in for the VK SDK's entry point (the SDK is not served here): login starts a sign-in
// activity result for the user id a tester names in signedInUserId; onActivityResult turns it into
// a token or a failure, and logout forgets it.
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;

import java.util.UUID;

public class VK {
    public static final int AUTH_REQUEST_CODE = 282;
    public static final int AUTH_CANCELED = 1;

    public static Integer signedInUserId;

    private static Context appContext;
    private static VKAccessToken token;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void login(Activity activity) {
        if (appContext == null) {
            throw new IllegalStateException("VK.initialize was not called");
        }
        Intent intent = new Intent("com.vk.auth").putExtra("user_id", signedInUserId == null ? 0 : signedInUserId);
        activity.startActivityForResult(intent, AUTH_REQUEST_CODE);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKAuthCallback callback) {
        if (requestCode != AUTH_REQUEST_CODE) {
            return false;
        }
        int userId = data == null ? 0 : data.getIntExtra("user_id", 0);
        if (resultCode != Activity.RESULT_OK || userId == 0) {
            callback.onLoginFailed(AUTH_CANCELED);
        } else {
            token = new VKAccessToken(userId, UUID.randomUUID().toString());
            callback.onLogin(token);
        }
        return true;
    }

    public static boolean isLoggedIn() {
        return token != null;
    }

    public static void logout() {
        token = null;
    }
}
