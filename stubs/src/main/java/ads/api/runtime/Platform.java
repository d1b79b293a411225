// Stand-in for an ads SDK internal that no registry serves under this name: runtime platform set-up.
package ads.api.runtime;

public final class Platform {
    private static boolean initialized;

    private Platform() {
    }

    public static synchronized void initialize() {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
