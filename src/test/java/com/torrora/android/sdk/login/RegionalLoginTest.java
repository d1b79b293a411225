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
import com.torrora.android.sdk.res.StringIds;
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

/** The Japan and Korea login pages, chosen by the region setting, and VK sign-in; each shows the sign-ins init enables. */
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
        initWith("1", "6", "9");
        HWLoginActivity screen = regionLogin("japan");
        assertEquals(List.of("hw_facebook_button", "hw_twitter_button"), shown(screen));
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
        // the backend's init offers 1, 6 and 8; this device lacks the Play services type 8 needs
        assertEquals(List.of("hw_facebook_button"), shown(screen));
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
        initWith("6", "10", "11");
        assertEquals(List.of("hw_facebook_button", "hw_line_button", "hw_naver_button"), shown(regionLogin("korea")));
        click(host.top(), "hw_guest_button");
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
    public void vkSignsInFromTheLoginPageWhenInitEnablesIt() throws Exception {
        initWith("1", "14");
        HWLoginActivity screen = login();
        assertEquals(List.of("hw_vk_button"), shown(screen));
        // the VK app cancels when no user signs in
        VK.signedInUserId = null;
        host.call("click hw_vk_button");
        assertEquals(null, callback(2));
        VK.signedInUserId = 77;
        host.call("click hw_vk_button");
        assertTrue(TorroraBackend.accounts.get(loggedIn().getString("openid")).getJSONObject("openIds").has("14:77"));
    }
}
