package app.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;

import ad.sdk.core.IdCallbackTask;
import game.analytics.Tracker;
import host.Servers;
import host.tracking.TrackingServers;

import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The ad-tracking SDK's id callback, as its init runs it on the pool. */
    private String adIdFromCallbackTask() throws InterruptedException {
        BlockingQueue<String> ids = new ArrayBlockingQueue<>(1);
        new Thread(new IdCallbackTask(app, ids::add)).start();
        for (int i = 0; i < 500 && ids.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return ids.poll(1, TimeUnit.SECONDS);
    }

    /** Without Play services and without an OAID the fallbacks apply: "" ad id, no OAID, a random device id. */
    @Test
    public void fallsBackWithNeitherId() throws Exception {
        Servers.startAll();
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);

        assertEquals("", adIdFromCallbackTask());

        OaidHelper.initSdk(app);
        assertNull(OaidHelper.getOaid(app));

        synchronized (TrackingServers.gameAnalysis) {
            TrackingServers.gameAnalysis.clear();
        }
        Tracker.appId = null;
        Tracker.gmsAdId = null;
        Tracker.init(app, "ga-fallback", null, null);
        JSONObject mobile = TrackingServers.await(TrackingServers.gameAnalysis,
                r -> r.body.optString("type").equals("game_mobile"), 15000).body;
        UUID.fromString(mobile.getString("identify"));
        JSONObject properties = mobile.getJSONObject("properties");
        assertFalse(properties.has("device_id2") || properties.has("device_id3") || properties.has("device_id4"));
    }
}
