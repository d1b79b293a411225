// Stand-in for an ads SDK internal that no registry serves under this name: ad callbacks.
package ads.api.callback;

public final class AdCallbacks {
    public interface LoadCallback {
    }

    private AdCallbacks() {
    }
}
