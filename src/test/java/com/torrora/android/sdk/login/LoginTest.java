package com.torrora.android.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;

import com.torrora.android.sdk.SdkConfig;
import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.activity.OfficialRechargeActivity;
import com.torrora.android.sdk.activity.RedeemCode;
import com.torrora.android.sdk.auth.ResultCallback;
import com.torrora.android.sdk.resource.PasswordEncoder;
import com.torrora.android.sdk.service.UserInfoManager;

import host.NativeGame;
import host.torrora.LoginBackend;
import host.torrora.TorroraBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login screens as the game opens them with SDKUtils.login and a player uses them. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends LoginScreens {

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
        FacebookLogin.signedInAccount = null;
        HWLoginActivity cancelled = login();
        click(cancelled, "hw_facebook_button");
        await(() -> NativeGame.calls.stream().anyMatch(c -> c.startsWith("callback(3, ")));
        assertEquals("cancel", callback(3).getString("msg"));
        assertTrue(cancelled.isFinishing());
        host.settle();

        FacebookLogin.signedInAccount = "fb-" + System.nanoTime();
        click(login(), "hw_facebook_button");
        String uid = loggedIn().getString("openid");
        assertTrue(TorroraBackend.accounts.get(uid).getJSONObject("openIds").has("6:" + FacebookLogin.signedInAccount));

        host.call("logout");
        NativeGame.calls.clear();
        // init enables type 8 on a device with Play services, which this host lacks
        ResultCallback.googlePlusEnabled = true;
        GoogleLogin.signedInAccount = "g-" + System.nanoTime();
        click(login(), "hw_google_button");
        assertTrue(TorroraBackend.accounts.get(loggedIn().getString("openid")).getJSONObject("openIds").has("8:" + GoogleLogin.signedInAccount));
    }

    @Test
    public void theLinksOpenTheOfficialRechargePageAndTheUserAgreement() throws Exception {
        SdkConfig.userAgreement = null;
        HWLoginActivity screen = login();
        click(screen, "hw_recharge_link");
        host.settle();
        OfficialRechargeActivity recharge = (OfficialRechargeActivity) host.top();
        assertEquals("http://127.0.0.1:" + TorroraBackend.PORT + "/recharge", shadowOf(recharge.webView).getLastLoadedUrl());
        recharge.finish();
        click(screen, "hw_agreement_link");
        await(() -> SdkConfig.userAgreement != null);
        host.settle();
        RedeemCode agreement = (RedeemCode) host.top();
        assertEquals(LoginBackend.agreement, shadowOf(agreement.webView).getLastLoadDataWithBaseURL().data);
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
        // the login screen opens and closes within the call, as time passes
        java.util.List<Activity> opened = new java.util.ArrayList<>();
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback((activity, stage) -> opened.add(activity));
        host.call("login");
        loginDone(account);
        HWLoginActivity screen = (HWLoginActivity) opened.stream().filter(HWLoginActivity.class::isInstance).findFirst().get();
        assertFalse(screen.currentFragment instanceof LoginFragment);
        assertTrue(TorroraBackend.received.stream().anyMatch(r -> r.path.equals("/v1/user/autoLogin")));
    }
}
