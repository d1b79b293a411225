package app.ads.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import host.Servers;
import host.tracking.AdIdService;
import host.tracking.TrackingServers;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdTrackingTest {

    private static JSONObject await(String path) throws InterruptedException {
        TrackingServers.Received received = TrackingServers.await(TrackingServers.ad, r -> r.path.equals(path), 15000);
        assertNotNull(path, received);
        return received.body;
    }

    /** Job 1: init, register, login, role and a paid order reach the ad-tracking backend with the device ids. */
    @Test
    public void reportsThePlayersJourney() throws Exception {
        Servers.startAll();
        synchronized (TrackingServers.ad) {
            TrackingServers.ad.clear();
        }
        AdIdService adIds = AdIdService.install(RuntimeEnvironment.getApplication());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();

        tracker.init(game, "prod-1", "push-1");
        JSONObject init = await("/v1/api/init");
        assertEquals(adIds.id, init.getString("adId"));
        assertEquals("prod-1", init.getString("productCode"));
        assertEquals("push-1", init.getString("pushToken"));
        String deviceId = init.getString("deviceId");
        assertTrue(deviceId, deviceId.matches("[0-9A-F]{32}"));
        assertEquals(deviceId, tracker.getDeviceId(game));

        tracker.onRegister("uid-1", "name-1");
        JSONObject register = await("/v1/user/register");
        assertEquals("name-1", register.getString("username"));
        assertEquals(deviceId, register.getString("deviceId"));
        assertEquals(adIds.id, register.getString("adId"));

        tracker.onLogin("uid-1", "");
        JSONObject login = await("/v1/user/login");
        assertEquals("uid-1", login.getString("uid"));
        assertEquals("uid-1", login.getString("username"));

        tracker.updateRoleInfo(true, "r-1", "Hero", "12", "s-1", "Server 1", "100", "3", "Guild");
        JSONObject role = await("/v1/user/updateGameRoleInfo");
        assertEquals("Hero", role.getString("gameRoleName"));
        assertEquals("uid-1", role.getString("uid"));
        assertEquals("1", role.getString("isCreate"));

        tracker.onPaySuccess("0.99", "order-1", "gems_100", "Gems", "USD", "r-1", "Hero", "12", "s-1", "Server 1");
        JSONObject pay = await("/v1/payment/paySuccess");
        assertEquals("order-1", pay.getString("cpOrderNo"));
        assertEquals("0.99", pay.getString("orderAmount"));
        assertEquals("gems_100", pay.getString("goodsID"));
        assertEquals("uid-1", pay.getString("uid"));
        assertEquals(deviceId, pay.getString("deviceId"));
    }
}
