// Stand-in for an ads SDK internal that no registry serves under this name: activity lifecycle forwarder that lets its target be collected.
package ads.nativead.render;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class LifecycleListenerHelper implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    private final WeakReference<Application.ActivityLifecycleCallbacks> target;

    public LifecycleListenerHelper(Application application, Application.ActivityLifecycleCallbacks target) {
        this.application = application;
        this.target = new WeakReference<>(target);
    }

    private Application.ActivityLifecycleCallbacks target() {
        Application.ActivityLifecycleCallbacks callbacks = target.get();
        if (callbacks == null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        return callbacks;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
        Application.ActivityLifecycleCallbacks t = target();
        if (t != null) {
            t.onActivityCreated(activity, state);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Application.ActivityLifecycleCallbacks t = target();
        if (t != null) {
            t.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Application.ActivityLifecycleCallbacks t = target();
        if (t != null) {
            t.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Application.ActivityLifecycleCallbacks t = target();
        if (t != null) {
            t.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Application.ActivityLifecycleCallbacks t = target();
        if (t != null) {
            t.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        Application.ActivityLifecycleCallbacks t = target();
        if (t != null) {
            t.onActivitySaveInstanceState(activity, state);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Application.ActivityLifecycleCallbacks t = target();
        if (t != null) {
            t.onActivityDestroyed(activity);
        }
    }
}
