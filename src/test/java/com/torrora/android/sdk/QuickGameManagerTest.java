package com.torrora.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.sdk.ZlSdkManager;

import com.torrora.android.sdk.auth.ResultCallback;
import com.torrora.android.sdk.request.ApiClient;
import com.torrora.android.sdk.service.UserInfoManager;
import com.valterix.ValteRixActivity;

import host.GameHost;
import host.NativeGame;
import host.Servers;
import host.torrora.TorroraBackend;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The publisher SDK core as the game drives it through SDKUtils: init, role info, Adjust, lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class QuickGameManagerTest {
    private final GameHost host = new GameHost();

    @Before
    public void setUp() throws Exception {
        TorroraBackend.received.clear();
        Servers.startAll();
        ZlSdkManager.instance = null;
        ApiClient.getInstance().baseUrl = null;
        TorroraBackend.refuse = false;
        UserInfoManager.Holder.instance.setSession(null);
        NativeGame.calls.clear();
        ShadowLog.clear();
    }

    /** Leaves the backend as other tests expect it. */
    @After
    public void tearDown() {
        ApiClient.getInstance().baseUrl = null;
        TorroraBackend.refuse = false;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean called(String call) {
        return NativeGame.calls.contains(call);
    }

    private static List<String> logs(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    @Test
    public void initFetchesTheBackendAndReplaysItsResult() throws Exception {
        host.launch();
        await(() -> called("callback(0, )"));
        await(() -> called("HXAppSdkInitLater(sdk_init_later)"));
        assertTrue(called("HXAppSdkInitBefore(sdk_init_before, 2.0)"));
        List<String> paths = new ArrayList<>();
        for (TorroraBackend.Request r : new ArrayList<>(TorroraBackend.received)) {
            paths.add(r.path);
            if (r.path.equals("/v1/system/init")) {
                assertEquals("10001", r.data.getString("productCode"));
                assertEquals(220, r.data.getInt("sdkVersion"));
                assertTrue(TorroraBackend.devices.containsKey(r.deviceId()));
            }
        }
        assertTrue(paths.toString(), paths.containsAll(List.of("/v1/system/init", "/v1/system/ckBlist", "/v1/system/getNotice")));
        assertEquals("Google Play", QuickGameManager.getInstance().initResult.payTypes.get(0).payName);
        // login types "1", "6", "8": type 8 (Google) needs Play services, which this device lacks
        assertTrue(ResultCallback.fbLoginEnabled && ResultCallback.hasType1Login);
        assertFalse(ResultCallback.googlePlusEnabled);

        NativeGame.calls.clear();
        host.call("init");
        await(() -> called("callback(0, )"));
    }

    @Test
    public void initFailsWhenTheBackendRefusesOrIsDown() throws Exception {
        TorroraBackend.refuse = true;
        host.launch();
        await(() -> called("callback(1, )"));
        NativeGame.calls.clear();
        host.call("init");
        await(() -> called("callback(1, )"));

        ZlSdkManager.instance = null;
        TorroraBackend.refuse = false;
        ApiClient.getInstance().baseUrl = "http://127.0.0.1:1";
        NativeGame.calls.clear();
        host.launch();
        await(() -> called("callback(1, )"));
    }

    @Test
    public void roleInfoReachesTheBackend() throws Exception {
        host.launch();
        await(() -> called("callback(0, )"));
        host.call("sendUserInfo role_id=r1 role_name=Hero sec=s1 sec_name=North level=1 vip=2 balance=300 club_name=Owls");
        await(() -> TorroraBackend.roles.containsKey("r1"));
        JSONObject role = TorroraBackend.roles.get("r1");
        assertEquals("Hero", role.getString("roleName"));
        assertEquals("North", role.getString("serverName"));
        assertEquals("Owls", role.getString("partyName"));
        assertEquals(1, role.getInt("isCreate"));
        assertEquals("r1", UserInfoManager.Holder.instance.roleInfo.getRoleId());

        host.call("sendUserInfo role_id=r1 role_name=Hero sec=s1 sec_name=North level=12 vip=2 balance=300 club_name=Owls");
        await(() -> "12".equals(TorroraBackend.roles.get("r1").optString("roleLevel")));
        assertEquals(0, TorroraBackend.roles.get("r1").getInt("isCreate"));
    }

    @Test
    public void adjustEventsAreLogged() throws Exception {
        host.launch();
        host.call("trackAdjustEvent token=tk1 isPay=1 amount=4.99 currency=EUR");
        host.call("trackAdjustEvent token=tk2 isPay=1");
        host.call("trackAdjustEvent token=tk3 isPay=1 amount=1");
        host.call("trackAdjustEvent token=tk4");
        assertEquals(List.of("event token=tk1 amount=4.99 currency=EUR", "event token=tk3 amount=1.0 currency=USD",
                "event token=tk4 amount=0.0 currency="), logs("QGAdjust"));
    }

    @Test
    public void lifecycleReachesTheManager() throws Exception {
        Activity game = host.launch();
        assertTrue(game instanceof ValteRixActivity);
        assertSame(game, QuickGameManager.activity);
        ActivityController<? extends Activity> controller = host.controllers.get(game);
        controller.pause().stop();
        game.onRequestPermissionsResult(7, new String[0], new int[0]);
        Intent request = new Intent(Intent.ACTION_PICK);
        game.startActivityForResult(request, 9);
        shadowOf(game).receiveResult(request, Activity.RESULT_OK, new Intent());
        controller.destroy();
        assertNull(QuickGameManager.activity);
        List<String> calls = logs("QGManager");
        for (String call : List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onRequestPermissionsResult 7", "onActivityResult 9 -1", "onDestroy")) {
            assertTrue(call + " in " + calls, calls.contains(call));
        }
    }
}
