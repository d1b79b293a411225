package com.torrora.android.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import app.sdk.ZlSdkManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torrora.android.sdk.fragment.LoginFragment;
import com.torrora.android.sdk.fragment.RecoverSuccessFragment;
import com.torrora.android.sdk.resource.PasswordEncoder;
import com.torrora.android.sdk.resource.ResourceIds;
import com.torrora.android.sdk.fragment.UpdateNormalFragment;

import host.GameHost;
import host.Servers;
import host.torrora.TorroraBackend;
import host.torrora.UserCenterBackend;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The login screen's user-centre steps: a deleted account is offered recovery; a newer version is offered with later, now, and the download's cancel. */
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

    @Test
    public void aDeletedAccountIsRecoveredAtTheNextLogin() throws Exception {
        Servers.startAll();
        String uid = "rc" + System.nanoTime();
        JSONObject account = new JSONObject().put("uid", uid).put("username", uid + "@mail.test").put("isGuest", 0)
                .put("password", PasswordEncoder.encode("secret1")).put("openIds", new JSONObject()).put("trashed", 1);
        TorroraBackend.accounts.put(uid, account);
        ZlSdkManager.instance = null;
        host.launch();
        host.call("init");
        host.call("login");
        host.call("type hw_email_input=" + account.getString("username") + " hw_password_input=secret1");
        host.call("click hw_submit_button");
        until(() -> host.top() instanceof AccountRecoverActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        host.call("click hw_btn_recover");
        until(() -> ((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentById(ResourceIds.ViewIds.mainContent) instanceof RecoverSuccessFragment);
        assertEquals(0, account.getInt("trashed"));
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
        UserCenterBackend.downloadGate = new CountDownLatch(1);
        host.call("click qg_btn_update_now");
        until(() -> page() instanceof LoginFragment && ((HWLoginActivity) host.top()).versionGuardHelper.state == 3);
        host.call("click qg_btn_update_cancel");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserCenterBackend.downloadGate.countDown();
        until(() -> !(page() instanceof LoginFragment));
        assertEquals(0, ((HWLoginActivity) host.top()).versionGuardHelper.state);
    }
}
