package app.dau.init;

import android.content.Context;

import app.ui.StatsReporter;

import java.util.HashMap;

/**
 * Counts the device as a daily active user: posts the common params to the point URL.
 */
public class DauInitTask implements Runnable {
    public final Context context;

    public DauInitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type1", "dau");
        StatsReporter.postEvent(params);
    }
}
