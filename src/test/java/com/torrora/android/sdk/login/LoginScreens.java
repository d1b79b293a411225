package com.torrora.android.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.sdk.ZlSdkManager;

import com.torrora.android.sdk.SdkConfig;
import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.resource.PasswordEncoder;
import com.torrora.android.sdk.service.UserInfoManager;

import host.GameHost;
import host.NativeGame;
import host.Servers;
import host.torrora.TorroraBackend;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

/** Opens the login screens as the game does (SDKUtils.login after init) and acts on them as a player. */
public abstract class LoginScreens {
    final GameHost host = new GameHost();
    private Object loginTypes;

    @Before
    public void launch() throws Exception {
        loginTypes = loginTypes == null ? TorroraBackend.product.get("loginTypes") : loginTypes;
        Servers.startAll();
        ZlSdkManager.instance = null;
        TorroraBackend.refuse = false;
        UserInfoManager.Holder.instance.setSession(null);
        HWLoginActivity.region = "default";
        SdkConfig.useTomatoUi = false;
        host.launch();
        host.call("init");
        NativeGame.calls.clear();
    }

    @After
    public void restoreLoginTypes() throws Exception {
        TorroraBackend.product.put("loginTypes", loginTypes);
    }

    /** Starts the game again with the backend's init offering these login types. */
    void initWith(String... types) throws Exception {
        TorroraBackend.product.put("loginTypes", new JSONArray(types));
        launch();
    }

    /** The sign-in buttons the page shows. */
    static List<String> shown(Activity activity) {
        List<String> shown = new ArrayList<>();
        for (String id : new String[]{"hw_facebook_button", "hw_google_button", "hw_twitter_button", "hw_line_button", "hw_naver_button", "hw_vk_button"}) {
            View button = activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
            if (button != null && button.getVisibility() == View.VISIBLE) {
                shown.add(id);
            }
        }
        return shown;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The JSON of the game's callback with that code, or null. */
    static JSONObject callback(int code) throws Exception {
        for (String call : new ArrayList<>(NativeGame.calls)) {
            if (call.startsWith("callback(" + code + ", ")) {
                return new JSONObject(call.substring(call.indexOf(", ") + 2, call.length() - 1).replaceAll("^$", "{}"));
            }
        }
        return null;
    }

    HWLoginActivity login() throws Exception {
        host.call("login");
        await(() -> host.top() instanceof HWLoginActivity && ((HWLoginActivity) host.top()).currentFragment != null
                && ((HWLoginActivity) host.top()).currentFragment.isResumed());
        return (HWLoginActivity) host.top();
    }

    /** Waits for the login result, then for the welcome toast to close the screen. */
    JSONObject loggedIn() throws Exception {
        await(() -> NativeGame.calls.stream().anyMatch(c -> c.startsWith("callback(2, ")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        host.settle();
        assertFalse(host.top() instanceof HWLoginActivity);
        return callback(2);
    }

    void loginDone(JSONObject account) throws Exception {
        JSONObject result = loggedIn();
        assertEquals(account.getString("uid"), result.getString("openid"));
        assertEquals(account.getString("uid"), TorroraBackend.sessions.get(result.getString("token")));
    }

    static View view(Activity activity, String id) {
        View view = activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
        assertNotNull(id, view);
        return view;
    }

    static void type(Activity activity, String id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    static void click(Activity activity, String id) {
        view(activity, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JSONObject account(String email, String password) throws Exception {
        JSONObject account = new JSONObject().put("uid", "u" + System.nanoTime()).put("username", email)
                .put("password", PasswordEncoder.encode(password)).put("isGuest", 0).put("openIds", new JSONObject());
        TorroraBackend.accounts.put(account.getString("uid"), account);
        return account;
    }

    void emailLogin(HWLoginActivity screen, String email, String password) {
        type(screen, "hw_email_input", email);
        type(screen, "hw_password_input", password);
        click(screen, "hw_submit_button");
    }
}
