package game.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import app.sdk.ZlSdkManager;

import host.GameHost;
import host.Servers;
import host.tracking.AdIdService;
import host.tracking.TrackingServers;
import host.tracking.TrackingServers.Received;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameAnalysisTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Servers.startAll();
        app = RuntimeEnvironment.getApplication();
        synchronized (TrackingServers.gameAnalysis) {
            TrackingServers.gameAnalysis.clear();
        }
        Tracker.appId = null;
        Tracker.gmsAdId = null;
        Tracker.sessionExecutor.submit(() -> {
            Tracker.activityCounts.clear();
            Tracker.sessionStartTime = 0;
            Tracker.sessionResults.clear();
        }).get();
        // the 30 s wait for a next start, shortened
        Tracker.sessionSemaphore = new Semaphore(1) {
            @Override
            public boolean tryAcquire(long timeout, TimeUnit unit) throws InterruptedException {
                return super.tryAcquire(200, TimeUnit.MILLISECONDS);
            }
        };
    }

    private static Received await(String path, String type, String event) throws InterruptedException {
        return TrackingServers.await(TrackingServers.gameAnalysis, r -> r.path.equals(path)
                && r.body.optString("type").equals(type) && (event == null || event.equals(r.body.optString("event"))), 15000);
    }

    /** Job 2: the device is identified (same id on the next start), then each event reaches GameAnalysis. */
    @Test
    public void identifiesDeviceThenReportsPlayerEvents() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "1a2b3c4d5e6f7a8b");
        AdIdService adIds = AdIdService.install(app);
        Tracker.init(app, "ga-test", "google", "1.0");
        JSONObject mobile = await("/identify", "game_mobile", null).body;
        assertEquals("1a2b3c4d5e6f7a8b", mobile.getString("identify"));
        assertEquals(adIds.id, mobile.getJSONObject("properties").getString("device_id2"));
        assertNotNull(mobile.getJSONObject("properties").getString("device_id4"));

        // the next start reuses the kept id
        TrackingServers.gameAnalysis.clear();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "ffff0000ffff0000");
        Tracker.appId = null;
        Tracker.init(app, "ga-test", "google", "1.0");
        assertEquals("1a2b3c4d5e6f7a8b", await("/identify", "game_mobile", null).body.getString("identify"));

        Tracker.setUserId("user-7");
        Tracker.setServer("s1");
        Tracker.setPlayerName("Hero");
        Tracker.setLevel(12);
        Tracker.trackCharge("o-1", "gems", 499, "USD", "google");
        JSONObject user = await("/identify", "game_user", null).body;
        assertEquals("1a2b3c4d5e6f7a8b", user.getJSONObject("properties").getString("mobile_identify"));
        assertEquals("s1", await("/track", "game_user", "server").body.getJSONObject("properties").getString("server"));
        assertEquals("Hero", await("/track", "game_user", "name").body.getJSONObject("properties").getString("name"));
        assertEquals(12, await("/track", "game_user", "level").body.getJSONObject("properties").getInt("level"));
        JSONObject charge = await("/track", "game_user", "charge").body.getJSONObject("properties");
        assertEquals(499, charge.getLong("amount"));
        assertEquals("o-1", charge.getString("order_id"));

        // play time: the game activity starts, stops a minute later and nothing starts again
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Tracker.onActivityStarted(game);
        Tracker.sessionExecutor.submit(() -> Tracker.sessionStartTime -= 60).get();
        Tracker.onActivityStopped(game);
        long playTime = await("/track", "game_user", "play_game").body.getJSONObject("properties").getLong("play_time");
        assertTrue(playTime >= 60 && playTime <= 62);
    }

    /** A stop without a matching start, and a session under 5 s, report no play time. */
    @Test
    public void shortSessionsReportNoPlayTime() throws Exception {
        AdIdService.install(app);
        Tracker.init(app, "ga-test", null, null);
        Tracker.setUserId("user-8");
        assertNotNull(await("/identify", "game_user", null));
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        Tracker.onActivityStopped(game);
        Tracker.onActivityStarted(game);
        Tracker.onActivityStopped(game);
        assertNull(TrackingServers.await(TrackingServers.gameAnalysis, r -> "play_game".equals(r.body.optString("event")), 1500));
    }

    /** The game's flow: the game activity starts GameAnalysis; a login names the player, sendUserInfo the role. */
    @Test
    public void gameFlowReportsThePlayer() throws Exception {
        ZlSdkManager.instance = null;
        GameHost host = new GameHost();
        host.launch();
        assertNotNull(await("/identify", "game_mobile", null));
        host.call("init");
        host.call("login");
        host.call("click hw_guest_button");
        host.call("click hw_guest_tips_skip");
        String uid = await("/identify", "game_user", null).body.getString("identify");
        assertNotNull(TrackingServers.await(TrackingServers.ad, r -> r.path.equals("/v1/user/login") && uid.equals(r.body.optString("uid")), 15000));
        host.call("sendUserInfo role_id=r1 role_name=Hero sec=s1 sec_name=North level=12 vip=2 balance=300 club_name=Owls");
        assertEquals(12, await("/track", "game_user", "level").body.getJSONObject("properties").getInt("level"));
    }
}
