package com.torrora.android.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.sdk.ZlSdkManager;

import androidx.fragment.app.FragmentActivity;

import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.auth.UserSession;
import com.torrora.android.sdk.fragment.AnnouncementFragment;
import com.torrora.android.sdk.fragment.TrashSuccessFragment;
import com.torrora.android.sdk.login.FacebookLogin;
import com.torrora.android.sdk.resource.PasswordEncoder;
import com.torrora.android.sdk.service.QGConnectionService;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.UserInfoManager;
import com.torrora.android.sdk.ui.gift.GiftActivity;
import com.torrora.android.sdk.view.gesture.FloatManager;

import host.GameHost;
import host.NativeGame;
import host.Servers;
import host.torrora.LoginBackend;
import host.torrora.TorroraBackend;
import host.torrora.UserCenterBackend;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The user centre, float button and account management after a login, through the game's openUserCenter. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private final GameHost host = new GameHost();
    private final Application app = RuntimeEnvironment.getApplication();
    private QuickGameSdkService service;
    private JSONObject account;
    private int exits;

    @Before
    public void launchAndLogIn() throws Exception {
        Servers.startAll();
        service = Robolectric.buildService(QuickGameSdkService.class).create().get();
        for (String action : new String[]{"com.torrora.android.sdk.USER_CENTER_SERVICE", "com.torrora.android.sdk.FB_EVENT_SERVICE",
                "com.torrora.android.sdk.ACCOUNT_SERVICE"}) {
            Intent intent = new Intent(app, QuickGameSdkService.class).setAction(action);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, QuickGameSdkService.class), service.onBind(intent));
        }
        ZlSdkManager.instance = null;
        host.launch();
        host.call("init");
        account = newAccount("player" + System.nanoTime() + "@mail.test", false);
        logIn(account);
        QuickGameManager.getInstance().setUserBindCallback(new QuickGameManager.QGUserBindCallback() {
            @Override
            public void onexitUserCenter() {
                exits++;
            }
        });
        NativeGame.calls.clear();
    }

    private JSONObject newAccount(String name, boolean guest) throws Exception {
        String uid = "uc" + System.nanoTime();
        JSONObject created = new JSONObject().put("uid", uid).put("username", name).put("password", PasswordEncoder.encode("secret1"))
                .put("isGuest", guest ? 1 : 0).put("openIds", new JSONObject());
        TorroraBackend.accounts.put(uid, created);
        return created;
    }

    private void logIn(JSONObject account) throws Exception {
        JSONObject user = new JSONObject().put("uid", account.getString("uid")).put("username", account.getString("username"))
                .put("isGuest", account.getInt("isGuest"));
        UserInfoManager.Holder.instance.setSession(UserSession.parse(new JSONObject()
                .put("authToken", TorroraBackend.newSession(account.getString("uid"))).put("userData", user).toString()));
    }

    /** Lets the app, its service's starts and the backend work until done holds. */
    private void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Intent started;
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                service.onStartCommand(started, 0, 1);
            }
            host.settle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private String text(String id) {
        Activity top = host.top();
        return ((TextView) top.findViewById(top.getResources().getIdentifier(id, "id", top.getPackageName()))).getText().toString();
    }

    private BooleanSupplier onTop(Class<?> screen) {
        return () -> screen.isInstance(host.top());
    }

    private void openUserCenter() throws Exception {
        host.call("openUserCenter");
        until(onTop(AccountCenterActivity.class));
        until(() -> text("hw_uc_txt_name").equals(account.optString("username")));
    }

    @Test
    public void userCenterOpensFromTheGameAndTheFloatButtonAndReportsItsExit() throws Exception {
        openUserCenter();
        assertEquals(account.getString("uid"), text("hw_uc_txt_uid"));
        host.call("click hw_uc_btn_close");
        until(() -> exits == 1);

        QuickGameManager.getInstance().setShowFloatDialog(true);
        FloatManager floating = FloatManager.getInstance();
        assertEquals(View.VISIBLE, floating.logoImage.getVisibility());
        floating.floatView.userCenterItem.performClick();
        until(onTop(AccountCenterActivity.class));
        host.call("click hw_uc_btn_close");
        floating.floatView.customerServiceItem.performClick();
        until(onTop(QGConnectionService.class));
        floating.floatView.logoutItem.performClick();
        until(() -> NativeGame.calls.contains("callback(5, )"));
        assertNull(UserInfoManager.Holder.instance.session);
        QuickGameManager.getInstance().setShowFloatDialog(false);
        assertEquals(View.GONE, floating.logoImage.getVisibility());
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        openUserCenter();
        host.call("click hw_uc_btn_change_password");
        until(onTop(ChangePasswordActivity.class));
        host.call("type hw_cp_edit_old=wrong1 hw_cp_edit_new=newpass1");
        host.call("click hw_uc_btn_submit");
        until(() -> "The old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PasswordEncoder.encode("secret1"), account.getString("password"));
        host.call("type hw_cp_edit_old=secret1");
        host.call("click hw_uc_btn_submit");
        until(() -> PasswordEncoder.encode("newpass1").equals(account.optString("password")));
        until(onTop(AccountCenterActivity.class));
    }

    @Test
    public void guestBindsAnEmailThenBindsAndUnbindsFacebook() throws Exception {
        account = newAccount("guest" + System.nanoTime(), true);
        logIn(account);
        openUserCenter();
        host.call("click hw_uc_btn_bind_email");
        until(onTop(BindEmailActivity.class));
        String email = "bound" + System.nanoTime() + "@mail.test";
        host.call("type hw_be_edit_email=" + email);
        host.call("click hw_be_btn_send_code");
        until(() -> LoginBackend.codes.containsKey("2:" + email));
        host.call("type hw_be_edit_code=000000x hw_be_edit_password=mypass1");
        host.call("click hw_uc_btn_submit");
        until(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        host.call("type hw_be_edit_code=" + LoginBackend.codes.get("2:" + email));
        host.call("click hw_uc_btn_submit");
        until(onTop(AccountCenterActivity.class));
        UserSession session = UserInfoManager.Holder.instance.session;
        assertFalse(session.userData.isGuest());
        assertTrue(session.bindInfo.isBindEmail());
        assertEquals(email, account.getString("email"));

        FacebookLogin.signedInAccount = "fb" + System.nanoTime();
        host.call("click hw_uc_btn_bind_facebook");
        until(onTop(BindThirdLoginActivity.class));
        host.call("click hw_uc_btn_submit");
        until(onTop(AccountCenterActivity.class));
        assertTrue(account.getJSONObject("openIds").has("6:" + FacebookLogin.signedInAccount));
        assertTrue(UserInfoManager.Holder.instance.session.bindInfo.isBindFacebook());
        host.call("click hw_uc_btn_bind_facebook");
        until(onTop(BindThirdLoginActivity.class));
        host.call("click hw_uc_btn_submit");
        until(onTop(AccountCenterActivity.class));
        assertEquals(0, account.getJSONObject("openIds").length());
        assertFalse(UserInfoManager.Holder.instance.session.bindInfo.isBindFacebook());
    }

    @Test
    public void migrationCodeIsShownAndRedeemedOnAnotherAccount() throws Exception {
        openUserCenter();
        host.call("click hw_uc_btn_mig_code");
        until(() -> account.has("cdkey") && text("hw_uc_txt_mig_code").equals(account.optString("cdkey")));
        JSONObject migrated = account;
        account = newAccount("other" + System.nanoTime(), true);
        logIn(account);
        ShadowToast.reset();
        host.call("click hw_uc_btn_redeem");
        until(onTop(RedeemCode.class));
        host.call("type qg_txt_gain_activate=99999999x");
        host.call("click qg_btn_activate_commit");
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This migration code is not valid", ShadowToast.getTextOfLatestToast());
        assertEquals(account.getString("uid"), UserInfoManager.Holder.instance.session.userData.getUid());
        host.call("type qg_txt_gain_activate=" + migrated.getString("cdkey"));
        host.call("click qg_btn_activate_commit");
        until(onTop(AccountCenterActivity.class));
        assertEquals(migrated.getString("uid"), UserInfoManager.Holder.instance.session.userData.getUid());
        String login = NativeGame.calls.stream().filter(c -> c.startsWith("callback(2, ")).findFirst().orElse("");
        assertTrue(login, login.contains("\"openid\":\"" + migrated.getString("uid") + "\""));
    }

    @Test
    public void deletingTheAccountLogsTheGameOut() throws Exception {
        openUserCenter();
        host.call("click hw_uc_btn_delete");
        until(onTop(TrashAccountActivity.class));
        assertEquals(account.getString("uid"), text("hw_txt_trash_uid"));
        host.call("click hw_btn_trash_confirm");
        until(() -> ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(
                com.torrora.android.sdk.resource.ResourceIds.ViewIds.mainContent) instanceof TrashSuccessFragment);
        assertEquals(1, account.getInt("trashed"));
        assertNull(UserInfoManager.Holder.instance.session);
        until(() -> NativeGame.calls.contains("callback(5, )"));
        host.call("click hw_btn_success_ok");
        until(() -> !(host.top() instanceof TrashAccountActivity));
    }

    @Test
    public void guestsCannotDeleteTheirAccount() throws Exception {
        account = newAccount("guest" + System.nanoTime(), true);
        logIn(account);
        openUserCenter();
        host.call("click hw_uc_btn_delete");
        assertEquals("\u6e38\u5ba2\u6ca1\u6709\u9500\u6bc1\u8d26\u53f7\u529f\u80fd", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof AccountCenterActivity);
        assertFalse(account.has("trashed"));
    }

    @Test
    public void giftEventsReachTheBackendAndShowInTheLists() throws Exception {
        openUserCenter();
        host.call("click hw_uc_btn_gift");
        until(onTop(GiftActivity.class));
        GiftActivity gifts = (GiftActivity) host.top();
        until(() -> gifts.likeFragment.adapter != null && gifts.likeFragment.adapter.getCount() == 2);
        assertEquals("Like our page", gifts.likeFragment.adapter.items.get(0).main);
        gifts.likeFragment.itemClickListener.onItemClick(null, 0);
        until(() -> gifts.acts.optJSONObject(0).optInt("curNum") == 1);
        gifts.likeFragment.itemClickListener.onItemClick(null, 0);
        until(() -> gifts.acts.optJSONObject(0).optInt("claimStatus") == 1);
        gifts.likeFragment.itemClickListener.onItemClick(null, 1);
        until(() -> gifts.acts.optJSONObject(1).optInt("curNum") == 1);
        host.call("click hw_gift_tab_invite");
        until(() -> gifts.inviteFragment.adapter != null && gifts.inviteFragment.adapter.getCount() == 1);
        ListView list = (ListView) gifts.findViewById(com.torrora.android.sdk.ui.ViewIdRes.giftList);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(com.torrora.android.sdk.res.ViewIds.inviteRowLayout).performClick();
        until(() -> "1".equals(gifts.inviteFragment.adapter.items.get(0).curNum));
        assertEquals("3", gifts.inviteFragment.adapter.items.get(0).totalNum);
    }

    @Test
    public void serverAgreementIsLoadedFromTheBackend() throws Exception {
        openUserCenter();
        host.call("click hw_uc_btn_announce");
        FragmentActivity centre = (FragmentActivity) host.top();
        until(() -> centre.getSupportFragmentManager().findFragmentById(
                com.torrora.android.sdk.resource.ResourceIds.ViewIds.mainContent) instanceof AnnouncementFragment);
        AnnouncementFragment page = (AnnouncementFragment) centre.getSupportFragmentManager().findFragmentById(
                com.torrora.android.sdk.resource.ResourceIds.ViewIds.mainContent);
        ListView list = (ListView) page.getView().findViewById(com.torrora.android.sdk.ui.ViewIdRes.giftList);
        list.performItemClick(null, 0, 0);
        until(() -> page.announceText.getText().toString().startsWith("Server rules"));
        assertTrue(page.announceText.getText().toString().contains(UserCenterBackend.agreements.get("1").optString("content")));
    }
}
