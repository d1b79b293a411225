package com.torrora.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.ads.tracker.AnalyticsTracker;
import app.sdk.ZlSdkManager;

import com.torrora.android.sdk.auth.ResultCallback;
import com.torrora.android.sdk.request.ApiClient;
import com.torrora.android.sdk.service.UserInfoManager;

import host.GameHost;
import host.NativeGame;
import host.Servers;
import host.torrora.TorroraBackend;
import host.tracking.TrackingServers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The publisher SDK core as the game drives it through SDKUtils: init, role info, Adjust. */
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
    }

    /** Leaves the backend as other tests expect it. */
    @After
    public void tearDown() {
        ApiClient.getInstance().baseUrl = null;
        TorroraBackend.refuse = false;
        TorroraBackend.product.remove("lightPackage");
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

    @Test
    public void initFetchesTheBackendAndReplaysItsResult() throws Exception {
        // a light package without a version number is an optional part of the init data
        TorroraBackend.product.put("lightPackage", new JSONObject().put("packageName", "com.zsupperbattle.lite"));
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
        // AppsFlyer starts with the manifest's development key
        assertTrue(AnalyticsTracker.trackingEnabled);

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

        // init data without pay types fails the init instead of leaving the game waiting
        ZlSdkManager.instance = null;
        ApiClient.getInstance().baseUrl = null;
        Object payTypes = TorroraBackend.product.remove("payTypes");
        NativeGame.calls.clear();
        try {
            host.launch();
            await(() -> called("callback(1, )"));
        } finally {
            TorroraBackend.product.put("payTypes", payTypes);
        }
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

        // without a level, or with one that is not a number, the role is still sent and the app runs on
        host.call("sendUserInfo role_id=r2 role_name=Mage sec=s1 sec_name=North");
        host.call("sendUserInfo role_id=r3 role_name=Monk sec=s1 sec_name=North level=ten");
        await(() -> TorroraBackend.roles.containsKey("r2") && TorroraBackend.roles.containsKey("r3"));
        assertEquals("r3", UserInfoManager.Holder.instance.roleInfo.getRoleId());
    }

    @Test
    public void adjustEventsReachAdjustsServerWithTheirRevenue() throws Exception {
        host.launch();
        host.call("trackAdjustEvent token=pay001 isPay=1 amount=4.99 currency=EUR");
        host.call("trackAdjustEvent token=pay002 isPay=1");
        host.call("trackAdjustEvent token=lvl001");
        TrackingServers.Received pay = adjustEvent("pay001");
        assertEquals(4.99, pay.body.getDouble("revenue"), 1e-9);
        assertEquals("EUR", pay.body.getString("currency"));
        assertEquals("qgadjust0001", pay.body.getString("app_token"));
        assertEquals("sandbox", pay.body.getString("environment"));
        assertFalse(adjustEvent("lvl001").body.has("revenue"));
        // a pay event without an amount is not sent; events arrive in order
        assertNull(TrackingServers.await(TrackingServers.adjust, r -> "pay002".equals(r.body.optString("event_token")), 0));
        assertNotNull(TrackingServers.await(TrackingServers.adjust, r -> r.path.equals("/session"), 0));
    }

    private static TrackingServers.Received adjustEvent(String token) throws InterruptedException {
        TrackingServers.Received event = TrackingServers.await(TrackingServers.adjust,
                r -> r.path.equals("/event") && token.equals(r.body.optString("event_token")), 20000);
        assertNotNull(token, event);
        return event;
    }
}
