/*
 * Routes screen-state broadcasts to other receivers. start registers one shared receiver for
 * screen on, screen off and user present, and reads a flag that decides where receivers go.
 * register and unregister either go to the system or store receivers in a map. dispatch passes an
 * intent to each stored receiver whose filter lists the intent's action. Until start runs,
 * receiversDeferred is false, so register and unregister go straight to the system. Every public
 * method is synchronized on the monitor.
 */
package ads.nativead.render;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

@KeepAnnotation
public final class ScreenStateMonitor {
    // When set, receivers are kept here and fed from the shared screen receiver
    // instead of being registered with the system.
    public boolean receiversDeferred;
    /**
     * Weak keys let a receiver that nothing else references drop out of the map without a call to
     * unregister.
     */
    public final Map<BroadcastReceiver, IntentFilter> receiverFilters = new WeakHashMap<>();
    public final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    public Context appContext;
    public boolean started = false;

    public final synchronized void start(Context context) {
        // Calls after the first do nothing, so the shared receiver is registered only once.
        if (this.started) {
            return;
        }
        this.appContext = context.getApplicationContext();
        // Falls back to the given context when it has no application context.
        if (this.appContext == null) {
            this.appContext = context;
        }
        Flags.init(this.appContext);
        this.receiversDeferred = Settings.getInstance().get(Flags.screenStateFlag).booleanValue();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        this.appContext.registerReceiver(this.screenReceiver, intentFilter);
        this.started = true;
    }

    public final synchronized void dispatch(Context context, Intent intent) {
        // Loops over a copy, so a receiver that registers or unregisters from inside onReceive
        // cannot change the map during the loop and cause a ConcurrentModificationException.
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : new HashMap<>(this.receiverFilters).entrySet()) {
            if (entry.getValue().hasAction(intent.getAction())) {
                entry.getKey().onReceive(context, intent);
            }
        }
    }

    public final synchronized void register(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        if (this.receiversDeferred) {
            this.receiverFilters.put(broadcastReceiver, intentFilter);
        } else {
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    public final synchronized void unregister(Context context, BroadcastReceiver broadcastReceiver) {
        if (this.receiversDeferred) {
            this.receiverFilters.remove(broadcastReceiver);
        } else {
            context.unregisterReceiver(broadcastReceiver);
        }
    }
}
