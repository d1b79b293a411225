package com.torrora.android.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.sdk.ZlSdkManager;

import com.torrora.android.sdk.SdkConfig;
import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.activity.RedeemCode;
import com.torrora.android.sdk.resource.PasswordEncoder;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.UserInfoManager;

import host.GameHost;
import host.NativeGame;
import host.Servers;
import host.torrora.LoginBackend;
import host.torrora.TorroraBackend;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login screens as the game opens them with SDKUtils.login and a player uses them. */
@RunWith(RobolectricTestRunner.class)
public class LoginCheck {
    final GameHost host = new GameHost();
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void launch() throws Exception {
        Servers.startAll();
        ZlSdkManager.instance = null;
        TorroraBackend.refuse = false;
        UserInfoManager.Holder.instance.setSession(null);
        HWLoginActivity.region = "default";
        SdkConfig.useTomatoUi = false;
        QuickGameSdkService service = Robolectric.buildService(QuickGameSdkService.class).create().get();
        Intent intent = new Intent(app, QuickGameSdkService.class).setAction(HWLoginActivity.ACCOUNT_SERVICE);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, QuickGameSdkService.class), service.onBind(intent));
        host.launch();
        host.call("init");
        NativeGame.calls.clear();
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

    @Test
    public void guestLoginShowsTheTipsThenReportsTheIssuedAccount() throws Exception {
        HWLoginActivity screen = login();
        click(screen, "hw_guest_button");
        await(() -> screen.currentFragment instanceof GuestTipsFragment && screen.currentFragment.isResumed());
        assertEquals(null, callback(2));
        click(screen, "hw_guest_tips_skip");
        JSONObject guest = TorroraBackend.accounts.get(UserInfoManager.Holder.instance.session.userData.getUid());
        assertEquals(1, guest.getInt("isGuest"));
        loginDone(guest);
    }

    @Test
    public void emailLoginChecksTheFormAndShowsTheBackendsError() throws Exception {
        JSONObject account = account("ann" + System.nanoTime() + "@mail.test", "secret1");
        HWLoginActivity screen = login();
        int requests = TorroraBackend.received.size();
        emailLogin(screen, "", "");
        emailLogin(screen, "not-an-email", "secret1");
        assertEquals(screen.getString(com.torrora.android.sdk.res.StringIds.emailInvalid), ((TextView) view(screen, "hw_hint_text")).getText().toString());
        assertEquals(requests, TorroraBackend.received.size());

        emailLogin(screen, account.getString("username"), "wrong99");
        await(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, callback(2));
        emailLogin(screen, account.getString("username"), "secret1");
        loginDone(account);
    }

    @Test
    public void registeringWithTheMailedCodeMakesAnAccountThatLogsIn() throws Exception {
        String email = "reg" + System.nanoTime() + "@mail.test";
        HWLoginActivity screen = login();
        click(screen, "hw_register_link");
        await(() -> screen.currentFragment instanceof RegisterFragment && screen.currentFragment.isResumed());
        type(screen, "hw_account_edit", email);
        click(screen, "hw_send_code_button");
        await(() -> LoginBackend.codes.containsKey("1:" + email));
        type(screen, "hw_confirm_edit", LoginBackend.codes.get("1:" + email));
        type(screen, "hw_password_edit", "newpass1");
        ((android.widget.CheckBox) view(screen, "hw_agree_check_box")).setChecked(true);
        click(screen, "hw_submit_button");
        await(() -> LoginBackend.find(email) != null);
        loginDone(LoginBackend.find(email));
        assertEquals(PasswordEncoder.encode("newpass1"), LoginBackend.find(email).getString("password"));
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        JSONObject account = account("bob" + System.nanoTime() + "@mail.test", "oldpass1");
        String email = account.getString("username");
        HWLoginActivity screen = login();
        tap(view(screen, "hw_forgot_password_link"));
        await(() -> screen.currentFragment instanceof CodeVerifyFragment && screen.currentFragment.isResumed());
        type(screen, "hw_account_edit", email);
        click(screen, "hw_send_code_button");
        await(() -> screen.currentFragment instanceof CodeCountdownFragment && screen.currentFragment.isResumed());
        type(screen, "hw_code_edit", LoginBackend.codes.get("4:" + email));
        type(screen, "hw_password_edit", "newpass2");
        click(screen, "hw_send_code_button");
        await(() -> screen.currentFragment instanceof ResetPasswordFragment && screen.currentFragment.isResumed());
        click(screen, "hw_submit_button");
        await(() -> screen.currentFragment instanceof LoginFragment && screen.currentFragment.isResumed());
        emailLogin(screen, email, "oldpass1");
        await(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        emailLogin(screen, email, "newpass2");
        loginDone(account);
    }

    @Test
    public void facebookAndGoogleSignInReachTheBackendsThirdPartyLogin() throws Exception {
        FacebookLogin.signedInAccount = "fb-" + System.nanoTime();
        click(login(), "hw_facebook_button");
        String uid = loggedIn().getString("openid");
        assertTrue(TorroraBackend.accounts.get(uid).getJSONObject("openIds").has("6:" + FacebookLogin.signedInAccount));

        host.call("logout");
        NativeGame.calls.clear();
        GoogleLogin.signedInAccount = "g-" + System.nanoTime();
        click(login(), "hw_google_button");
        assertTrue(TorroraBackend.accounts.get(loggedIn().getString("openid")).getJSONObject("openIds").has("8:" + GoogleLogin.signedInAccount));
    }

    @Test
    public void tomatoPartnerLoginUsesThePartnerPagesAccount() throws Exception {
        SdkConfig.useTomatoUi = true;
        HWLoginActivity screen = login();
        assertTrue(screen.currentFragment instanceof TomatoLoginFragment);
        ((android.widget.CheckBox) view(screen, "hw_agree_check_box")).setChecked(true);
        click(screen, "hw_tomato_login_layout");
        Intent page = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RedeemCode.class.getName(), page.getComponent().getClassName());
        assertEquals("tomato_login", page.getStringExtra("type"));
        shadowOf(screen).receiveResult(page, Activity.RESULT_OK, new Intent().putExtra("mid", "tm42").putExtra("token", "tt42"));
        assertTrue(TorroraBackend.accounts.get(loggedIn().getString("openid")).getJSONObject("openIds").has("18:tm42"));
    }

    @Test
    public void logoutThenLoginOffersTheSavedAccount() throws Exception {
        JSONObject account = account("cy" + System.nanoTime() + "@mail.test", "secret3");
        emailLogin(login(), account.getString("username"), "secret3");
        loginDone(account);
        host.call("logout");
        assertNotNull(callback(5));
        HWLoginActivity screen = login();
        assertTrue(screen.currentFragment instanceof LoginFragment);
        assertEquals(account.getString("username"), ((EditText) view(screen, "hw_email_input")).getText().toString());
    }

    @Test
    public void aSavedSessionLogsInWithoutTheLoginScreen() throws Exception {
        JSONObject account = account("dee" + System.nanoTime() + "@mail.test", "secret4");
        emailLogin(login(), account.getString("username"), "secret4");
        loginDone(account);
        NativeGame.calls.clear();
        host.call("login");
        HWLoginActivity screen = (HWLoginActivity) host.top();
        loginDone(account);
        assertFalse(screen.currentFragment instanceof LoginFragment);
        assertTrue(TorroraBackend.received.stream().anyMatch(r -> r.path.equals("/v1/user/autoLogin")));
    }
}
