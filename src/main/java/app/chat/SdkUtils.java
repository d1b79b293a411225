package app.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import chat.ui.ChatFragment;

import com.ljoy.chatbot.ChatMainActivity;
import com.ljoy.chatbot.FAQActivity;
import com.torrora.android.sdk.resource.PasswordEncoder;

import ad.sdk.core.AdIdBinderProxy;
import ad.sdk.core.AdIdInfo;
import ad.sdk.core.ServiceBinderWaiter;
import app.util.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The support SDK's screen references: the game activity it was set up with, the SDK screen on
 * top, and the open chat and FAQ screens (each null while closed).
 */
public final class SdkUtils {
    public static Activity activity;
    public static Activity currentActivity;
    public static ChatMainActivity chatActivity;
    public static ChatFragment overlayView;
    public static FAQActivity faqActivity;

    private SdkUtils() {
    }

    /**
     * The SDK screen on top, or the game activity while none is open.
     */
    public static Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity : activity;
    }

    /**
     * The help screen's chat; the chat screen's own fragment is reached through chatActivity.
     */
    public static void setOverlayView(ChatFragment fragment) {
        if (chatActivity == null || fragment != chatActivity.fragment) {
            overlayView = fragment;
        }
    }

    /**
     * The chat in front: the chat screen's while it is open, else the help screen's.
     */
    public static ChatFragment getChatFragment() {
        return chatActivity != null ? chatActivity.fragment : overlayView;
    }

    /**
     * A short toast on the activity's thread.
     */
    public static void showToast(final Activity activity, final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                android.widget.Toast.makeText(activity, text, android.widget.Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * name@domain.tld, with letters, digits and ._+- before the @.
     */
    public static boolean isValidEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * 6 to 20 letters or digits.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,20}");
    }

    /**
     * The publisher SDK's resource id of that name and type, 0 when missing (before its init too).
     */
    public static int getSdkValue(String name, String type) {
        return com.torrora.android.sdk.QuickGameManager.getIdentifier(name, type);
    }

    /**
     * The ad-tracking backend's form: sv, data (the map as Base64 JSON) and sign over the map.
     */
    public static Map<String, String> buildSignedParams(HashMap<String, Object> map) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
        Map<String, String> params = new HashMap<>();
        params.put("sv", "v2");
        params.put("data", Base64.encodeToString(json.toString().getBytes(), Base64.DEFAULT));
        params.put("sign", PasswordEncoder.sign(map));
        return params;
    }

    /**
     * The Google advertising id over the ad-tracking SDK's binder. Throws where Play is missing or
     * the service cannot be bound; blocks until it connects, so never on the main thread.
     */
    public static String getAdvertisingId(Context context) throws Exception {
        context.getPackageManager().getPackageInfo("com.android.vending", 0);
        ServiceBinderWaiter connection = new ServiceBinderWaiter(null);
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play connection failed");
        }
        try {
            AdIdBinderProxy proxy = new AdIdBinderProxy(connection.takeBinder());
            return new AdIdInfo(proxy.getAdvertisingId(), proxy.setAdTrackingLimited(true)).id;
        } finally {
            context.unbindService(connection);
        }
    }

    public static void logThrowable(Throwable error) {
        Logger.logThrowable(error);
    }

    /**
     * A manifest meta-data setting, "" when absent.
     */
    public static String readMetaData(Activity activity, String key) {
        return PasswordEncoder.getString(activity, key);
    }
}
