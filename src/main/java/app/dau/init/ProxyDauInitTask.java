package app.dau.init;

import app.mqtt.topic.ChatSettings;
import app.ui.StatsReporter;

import java.util.HashMap;

/**
 * The DAU count of the proxy init: posts to the proxy's point URL.
 */
public class ProxyDauInitTask implements Runnable {

    @Override
    public void run() {
        ChatSettings.storeReviewFlag = "https://proxy.support.example/elva/api/point";
        HashMap<String, String> params = new HashMap<>();
        params.put("type1", "dau");
        StatsReporter.postEvent(params);
    }
}
