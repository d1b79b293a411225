/*
 * Tracks whether one weakly held view is actually visible on screen, and since when.
 * updateVisibility recomputes the state on layout, scroll and attach or detach, on activity
 * lifecycle callbacks registered through a LifecycleListenerHelper, and alongside a
 * ScreenStateReceiver registered for screen on, screen off and user-present broadcasts. Listeners
 * are added when the view is attached and removed on detach or when setView swaps views.
 * visibleSince is -3 when no live view is tracked and -2 while a tracked view is not visible;
 * otherwise it holds the elapsed-realtime millis at which the view became visible.
 */
package ads.nativead.render;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public final class ViewVisibilityTracker implements Application.ActivityLifecycleCallbacks, View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener, ViewTreeObserver.OnScrollChangedListener {
    /**
     * A VisibilityRunnable is posted to this main-looper handler after a detach and after an
     * activity resume.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public BroadcastReceiver screenReceiver;
    public Application application;
    /**
     * -1 means no override. Any other value is a View visibility constant recorded by
     * setActivityWindowVisibility and used in place of the view's own window visibility.
     */
    public int lastWindowVisibility = -1;
    public WeakReference<ViewTreeObserver> treeObserverRef;
    /**
     * The view and its tree observer are held weakly, so the tracker does not keep them alive; a
     * collected view is treated like having no view.
     */
    public WeakReference<View> viewRef;
    public LifecycleListenerHelper lifecycleListenerHelper;
    public final Context context;
    public final PowerManager powerManager;
    public final KeyguardManager keyguardManager;
    public boolean visible = false;
    public long visibleSince = -3L;

    public final ViewTrackerConfig config;

    public ViewVisibilityTracker(ViewTrackerConfig viewTrackerConfig, View view) {
        this.config = viewTrackerConfig;
        this.context = viewTrackerConfig.context;
        this.powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        this.keyguardManager = (KeyguardManager) this.context.getSystemService(Context.KEYGUARD_SERVICE);
        Context context = this.context;
        // Lifecycle callbacks are registered only when the context is the Application itself. With
        // any other context, application stays null and the activity callbacks are never
        // registered.
        if (context instanceof Application) {
            Application application = (Application) context;
            this.application = application;
            this.lifecycleListenerHelper = new LifecycleListenerHelper(application, this);
        }
        setView(view);
    }

    public final void setView(View view) {
        // The previous view is detached first so it no longer calls back into this tracker.
        View previousView = this.viewRef != null ? this.viewRef.get() : null;
        if (previousView != null) {
            previousView.removeOnAttachStateChangeListener(this);
            removeListeners(previousView);
        }
        this.viewRef = new WeakReference<>(view);
        long since = -3L;
        if (view != null) {
            boolean attached = true;
            // A view counts as unattached only when it has no window token and its window
            // visibility is GONE. Otherwise tree listeners are added now, because an already
            // attached view will not fire onViewAttachedToWindow.
            if (view.getWindowToken() == null && view.getWindowVisibility() == View.GONE) {
                attached = false;
            }
            if (attached) {
                addListeners(view);
            }
            // The attach-state listener is added in both cases, so later attach and detach events
            // add or remove the other listeners.
            view.addOnAttachStateChangeListener(this);
            since = -2L;
        }
        // State is reset here and is not recomputed until the next event calls updateVisibility.
        this.visibleSince = since;
        this.visible = false;

    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Clearing the override makes the next check use the view's own window visibility.
        this.lastWindowVisibility = -1;
        updateVisibility();
        mainHandler.post(new VisibilityRunnable(this));
        // Removes the tree listeners, the screen receiver and the lifecycle callbacks. The
        // attach-state listener stays, so a later reattach restores them.
        removeListeners(view);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Created, started and resumed record VISIBLE, and paused records INVISIBLE. A recorded
        // value applies only if this activity's window holds the tracked view.
        setActivityWindowVisibility(activity, View.VISIBLE);
        updateVisibility();
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        updateVisibility();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        setActivityWindowVisibility(activity, View.INVISIBLE);
        updateVisibility();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        setActivityWindowVisibility(activity, View.VISIBLE);
        updateVisibility();
        mainHandler.post(new VisibilityRunnable(this));
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        updateVisibility();
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        setActivityWindowVisibility(activity, View.VISIBLE);
        updateVisibility();
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        // Stopped leaves the override unchanged, so the INVISIBLE recorded on pause stays in
        // effect.
        updateVisibility();
    }

    @Override
    public final void onGlobalLayout() {
        updateVisibility();
    }

    @Override
    public final void onScrollChanged() {
        updateVisibility();
    }


    @Override
    public final void onViewAttachedToWindow(View view) {
        // The activity override is cleared so the new window's own visibility is used.
        this.lastWindowVisibility = -1;

        addListeners(view);
        updateVisibility();
    }

    /**
     * The visibility timestamp restarts only when the state flips, so repeated calls while the
     * view stays visible keep the original time.
     */
    public final void updateVisibility() {
        if (this.viewRef == null) {
            return;
        }
        View view = this.viewRef.get();
        if (view == null) {
            // The view has been garbage collected, so tracking returns to the no-view state.
            this.visibleSince = -3L;
            this.visible = false;
            return;
        }
        Rect rect = new Rect();
        boolean globalVisibleRect = view.getGlobalVisibleRect(rect);
        Rect rect2 = new Rect();
        boolean localVisibleRect = view.getLocalVisibleRect(rect2);
        boolean notHiddenByKeyguard;
        if (this.config.keyguardCheckDisabled) {
            notHiddenByKeyguard = true;
        } else if (this.keyguardManager.inKeyguardRestrictedInputMode()) {
            Activity activity = ActivityFinder.findActivity(view);
            Window window = activity != null ? activity.getWindow() : null;
            WindowManager.LayoutParams params = window != null ? window.getAttributes() : null;
            notHiddenByKeyguard = params != null && (params.flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0;
        } else {
            notHiddenByKeyguard = true;
        }
        int windowVisibility = view.getWindowVisibility();
        // A value recorded from activity callbacks takes precedence over the window visibility the
        // view reports.
        if (this.lastWindowVisibility != -1) {
            windowVisibility = this.lastWindowVisibility;
        }
        boolean nowVisible = false;
        boolean shown = view.getVisibility() == View.VISIBLE && view.isShown();

        // All six conditions must hold, and windowVisibility 0 is View.VISIBLE. Example: a shown
        // view scrolled fully off screen gets false from getLocalVisibleRect, so nowVisible stays
        // false.
        if (shown && this.powerManager.isScreenOn() && notHiddenByKeyguard && localVisibleRect && globalVisibleRect && windowVisibility == 0) {
            nowVisible = true;
        }
        if (this.visible != nowVisible) {
            // Example: becoming visible at elapsed time 5000 sets visibleSince to 5000. Later
            // calls while the view is still visible leave it at 5000, and turning invisible sets
            // it to -2.
            this.visibleSince = nowVisible ? SystemClock.elapsedRealtime() : -2L;
            this.visible = nowVisible;
        }
    }

    public final void addListeners(View view) {
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        // A dead observer cannot accept listeners; in that case treeObserverRef keeps its previous
        // value.
        if (viewTreeObserver.isAlive()) {
            this.treeObserverRef = new WeakReference<>(viewTreeObserver);
            viewTreeObserver.addOnScrollChangedListener(this);
            viewTreeObserver.addOnGlobalLayoutListener(this);
        }

        // The null check stops a second registration while one receiver is active; removeListeners
        // clears the field after unregistering.
        if (this.screenReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            this.screenReceiver = new ScreenStateReceiver(this);
            this.context.registerReceiver(this.screenReceiver, intentFilter);

        }
        if (this.application != null) {
            // Any exception from registering the lifecycle callbacks is ignored.
            try {
                this.application.registerActivityLifecycleCallbacks(this.lifecycleListenerHelper);
            } catch (Exception e) {

            }
        }


    }

    public final void removeListeners(View view) {
        try {
            // Listeners are removed from the stored observer and again from the view's current
            // observer, since the two may differ by now.
            if (this.treeObserverRef != null) {
                ViewTreeObserver viewTreeObserver = this.treeObserverRef.get();
                if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
                    viewTreeObserver.removeOnScrollChangedListener(this);
                    viewTreeObserver.removeGlobalOnLayoutListener(this);
                }
                this.treeObserverRef = null;
            }
        } catch (Exception e) {

        }
        try {
            ViewTreeObserver viewTreeObserver2 = view.getViewTreeObserver();
            if (viewTreeObserver2.isAlive()) {
                viewTreeObserver2.removeOnScrollChangedListener(this);
                viewTreeObserver2.removeGlobalOnLayoutListener(this);
            }
        } catch (Exception e2) {

        }

        // The field is cleared even if unregistering throws, so the next addListeners registers a
        // new receiver.
        if (this.screenReceiver != null) {
            try {
                this.context.unregisterReceiver(this.screenReceiver);
            } catch (Exception unused) {

            }
            this.screenReceiver = null;
        }
        if (this.application != null) {
            try {
                this.application.unregisterActivityLifecycleCallbacks(this.lifecycleListenerHelper);
            } catch (Exception unused) {

            }
        }


    }

    /**
     * peekDecorView returns null instead of creating a decor view. The override is recorded only
     * when that decor view shares a root with the tracked view, meaning the view lives in this
     * activity's window.
     */
    public final void setActivityWindowVisibility(Activity activity, int visibility) {
        View peekDecorView;
        View view;
        if (this.viewRef == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null && (peekDecorView = window.peekDecorView()) != null && (view = this.viewRef.get()) != null && view.getRootView() == peekDecorView.getRootView()) {
            this.lastWindowVisibility = visibility;
        }

    }

    /**
     * Static entry point that calls updateVisibility on the given tracker.
     */
    public static void updateVisibilityOf(ViewVisibilityTracker tracker) {
        tracker.updateVisibility();
    }


}
