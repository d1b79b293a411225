package com.torrora.android.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.sdk.ZlSdkManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torrora.android.sdk.fragment.LoginFragment;
import com.torrora.android.sdk.fragment.RecoverSuccessFragment;
import com.torrora.android.sdk.resource.PasswordEncoder;
import com.torrora.android.sdk.resource.ResourceIds;
import com.torrora.android.sdk.service.UserInfoManager;
import com.torrora.android.sdk.fragment.UpdateNormalFragment;

import host.GameHost;
import host.NativeGame;
import host.Servers;
import host.torrora.TorroraBackend;
import host.torrora.UserCenterBackend;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The login screen's user-centre steps: a deleted account is offered recovery; a newer version is offered with later, now, the download's cancel and the installer. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterLoginTest {
    private final GameHost host = new GameHost();

    @After
    public void noNewVersion() {
        TorroraBackend.product.remove("version");
        UserCenterBackend.downloadGate.countDown();
    }

    private void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            host.settle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private Fragment page() {
        return host.top() instanceof HWLoginActivity ? ((HWLoginActivity) host.top()).currentFragment : null;
    }

    private JSONObject deletedAccount() throws Exception {
        String uid = "rc" + System.nanoTime();
        JSONObject account = new JSONObject().put("uid", uid).put("username", uid + "@mail.test").put("isGuest", 0)
                .put("password", PasswordEncoder.encode("secret1")).put("openIds", new JSONObject()).put("trashed", 1);
        TorroraBackend.accounts.put(uid, account);
        return account;
    }

    /** Logs in with a deleted account and answers the recovery offer with that button. */
    private void recoverAfterLogin(JSONObject account, String button) throws Exception {
        host.call("type hw_email_input=" + account.getString("username") + " hw_password_input=secret1");
        host.call("click hw_submit_button");
        until(() -> host.top() instanceof AccountRecoverActivity);
        FragmentActivity recovery = (FragmentActivity) host.top();
        host.call("click " + button);
        if (button.equals("hw_btn_recover")) {
            until(() -> recovery.getSupportFragmentManager().findFragmentById(ResourceIds.ViewIds.mainContent) instanceof RecoverSuccessFragment);
            host.call("click hw_btn_success_ok");
        }
        until(() -> host.top() != recovery);
    }

    @Test
    public void aDeletedAccountIsReportedToTheGameOnlyOnceRecovered() throws Exception {
        Servers.startAll();
        ZlSdkManager.instance = null;
        host.launch();
        host.call("init");
        NativeGame.calls.clear();
        host.call("login");
        JSONObject cancelled = deletedAccount();
        recoverAfterLogin(cancelled, "hw_btn_recover_cancel");
        assertTrue(page() instanceof com.torrora.android.sdk.login.LoginFragment);
        assertNull(UserInfoManager.Holder.instance.session);
        assertEquals(1, cancelled.getInt("trashed"));
        assertFalse(NativeGame.calls.stream().anyMatch(c -> c.startsWith("callback(2, ")));

        JSONObject account = deletedAccount();
        recoverAfterLogin(account, "hw_btn_recover");
        assertEquals(0, account.getInt("trashed"));
        String uid = account.getString("uid");
        assertTrue(NativeGame.calls.stream().anyMatch(c -> c.startsWith("callback(2, ") && c.contains(uid)));
    }

    @Test
    public void newerVersionIsOfferedAndItsDownloadCanBeCancelled() throws Exception {
        Servers.startAll();
        TorroraBackend.product.put("version", new JSONObject().put("versionName", "9.9.9").put("mustUpdate", "0")
                .put("url", "http://127.0.0.1:" + TorroraBackend.PORT + "/download/update.apk"));
        ZlSdkManager.instance = null;
        host.launch();
        host.call("init");
        host.call("login");
        until(() -> page() instanceof UpdateNormalFragment);
        host.call("click qg_btn_update_later");
        until(() -> page() != null && !(page() instanceof UpdateNormalFragment));

        host.top().finish();
        host.call("login");
        until(() -> page() instanceof UpdateNormalFragment);
        UserInfoManager.Holder.instance.callback.version.disableUpdate = true;
        host.call("back");
        assertTrue("a forced update keeps Back", page() instanceof UpdateNormalFragment);
        UserCenterBackend.downloadGate = new CountDownLatch(1);
        host.call("click qg_btn_update_now");
        until(() -> page() instanceof LoginFragment && ((HWLoginActivity) host.top()).versionGuardHelper.state == 3);
        host.call("click qg_btn_update_cancel");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserCenterBackend.downloadGate.countDown();
        until(() -> !(page() instanceof LoginFragment));
        assertEquals(0, ((HWLoginActivity) host.top()).versionGuardHelper.state);

        // a finished download goes to the package installer; cancel then leaves the page
        host.call("click qg_btn_update_now");
        until(() -> ((HWLoginActivity) host.top()).versionGuardHelper.state == 5);
        assertEquals(1, host.top().getPackageManager().getPackageInstaller().getMySessions().size());
        host.call("click qg_btn_update_cancel");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> !(page() instanceof LoginFragment));
        assertEquals(0, ((HWLoginActivity) host.top()).versionGuardHelper.state);
    }
}
