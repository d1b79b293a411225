package com.torrora.android.sdk.login;

import static com.torrora.android.sdk.login.LoginScreens.await;
import static com.torrora.android.sdk.login.LoginScreens.callback;
import static com.torrora.android.sdk.login.LoginScreens.click;
import static com.torrora.android.sdk.login.LoginScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nhn.android.naverlogin.OAuthLogin;
import com.torrora.android.sdk.activity.HWLoginActivity;
import com.torrora.android.sdk.activity.OfficialRechargeActivity;
import com.torrora.android.sdk.login2.LogoutCallback;
import com.torrora.android.sdk.res.StringIds;
import com.torrora.android.sdk.login2.VkLoginManager;
import com.torrora.android.sdk.thirdlogin.TwitterManager;
import com.vk.api.sdk.VK;

import host.NativeGame;
import host.torrora.TorroraBackend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Japan and Korea login pages, chosen by the region setting, and the VK sign-in helper. */
@RunWith(RobolectricTestRunner.class)
public class RegionalLoginTest extends LoginScreens {

    static void backKey(View root) {
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    HWLoginActivity regionLogin(String region) throws Exception {
        HWLoginActivity.region = region;
        return login();
    }

    @Test
    public void japanGuestRetriesAfterAFailureAndSignsInByMailOrTwitter() throws Exception {
        HWLoginActivity screen = regionLogin("japan");
        TorroraBackend.refuse = true;
        click(screen, "hw_guest_button");
        await(() -> view(screen, "hw_guest_retry_button").getVisibility() == View.VISIBLE);
        TorroraBackend.refuse = false;
        click(screen, "hw_guest_retry_button");
        await(() -> screen.currentFragment instanceof GuestTipsFragment);
        click(screen, "hw_guest_tips_title");
        loggedIn();

        host.call("logout");
        NativeGame.calls.clear();
        HWLoginActivity again = login();
        click(again, "hw_email_button");
        await(() -> again.currentFragment instanceof LoginFragment && again.currentFragment.isResumed());
        org.json.JSONObject account = account("jp" + System.nanoTime() + "@mail.test", "secret5");
        emailLogin(again, account.getString("username"), "secret5");
        loginDone(account);

        host.call("logout");
        NativeGame.calls.clear();
        TwitterManager.signedInAccount = "tw-" + System.nanoTime();
        click(login(), "hw_twitter_button");
        assertTrue(TorroraBackend.accounts.get(loggedIn().getString("openid")).getJSONObject("openIds").has("9:" + TwitterManager.signedInAccount));
    }

    @Test
    public void japanClauseLinksOpenTheClausePagesAndBackCloses() throws Exception {
        HWLoginActivity screen = regionLogin("japan");
        List<String> titles = new ArrayList<>();
        for (String link : new String[]{"hw_clause_one_link", "hw_clause_two_link"}) {
            click(screen, link);
            Intent page = shadowOf(screen).getNextStartedActivity();
            Activity clause = Robolectric.buildActivity(OfficialRechargeActivity.class, page).setup().get();
            titles.add(((TextView) view(clause, "hw_clause_text")).getText().toString());
        }
        assertEquals(List.of(screen.getString(StringIds.clauseOneTitle), screen.getString(StringIds.clauseTwoTitle)), titles);
        backKey(((JapanLoginFragment) screen.currentFragment).rootView);
        assertTrue(screen.isFinishing());
        assertNotNull(callback(4));
    }

    @Test
    public void koreaFreePlayNaverAndClose() throws Exception {
        click(regionLogin("korea"), "hw_guest_button");
        await(() -> ((HWLoginActivity) host.top()).currentFragment instanceof GuestTipsFragment);
        click(host.top(), "hw_guest_tips_skip");
        loggedIn();

        host.call("logout");
        NativeGame.calls.clear();
        OAuthLogin.signedInAccount = "nv" + System.nanoTime();
        click(regionLogin("korea"), "hw_naver_button");
        String uid = loggedIn().getString("openid");
        assertTrue(TorroraBackend.accounts.get(uid).getJSONObject("openIds").has("11:naver-" + OAuthLogin.signedInAccount));

        host.call("logout");
        NativeGame.calls.clear();
        HWLoginActivity screen = regionLogin("korea");
        click(screen, "hw_close_button");
        assertTrue(screen.isFinishing());
        assertNotNull(callback(4));
    }

    @Test
    public void vkSignsInAndOutThroughItsSdk() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        VkLoginManager vk = new VkLoginManager();
        vk.init(activity, new LogoutCallback() {
            @Override
            public void onInitSucceeded() {
                events.add("init");
            }

            @Override
            public void onLoginSuccess(String token, String encodeTokenStr, String nickname, String userId, String country) {
                events.add("login " + userId);
            }

            @Override
            public void onFailure(String msg) {
                events.add("failed");
            }

            @Override
            public void onLogout() {
                events.add("logout");
            }
        });
        VK.signedInUserId = 77;
        vk.login(activity);
        Intent auth = shadowOf(activity).getNextStartedActivityForResult().intent;
        vk.onActivityResult(VK.AUTH_REQUEST_CODE, Activity.RESULT_CANCELED, auth);
        vk.onActivityResult(VK.AUTH_REQUEST_CODE, Activity.RESULT_OK, auth);
        assertTrue(VK.isLoggedIn());
        vk.logout();
        assertEquals(List.of("init", "failed", "login 77", "logout"), events);
        assertTrue(!VK.isLoggedIn());
    }
}
