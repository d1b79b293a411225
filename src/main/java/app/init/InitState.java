package app.init;

import app.chat.SdkUtils;
import elva.window.ElvaLauncher;

/**
 * Bookkeeping of the support SDK's set-up: when it started, whether it finished, and the one
 * retry of a set-up left pending.
 */
public final class InitState {
    public static boolean pendingInit;
    public static boolean pendingRetry;
    public static boolean retried;
    public static long initTime;
    public static boolean initialized;

    private InitState() {
    }

    public static void retryInit() {
        pendingInit = false;
        pendingRetry = false;
        ElvaLauncher.EventBus.INSTANCE.startWithContext(SdkUtils.getCurrentActivity());
    }
}
