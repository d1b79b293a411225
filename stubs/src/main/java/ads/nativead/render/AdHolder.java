// Stand-in for an ads SDK internal that no registry serves under this name: ad holder with its loader and view registry.
package ads.nativead.render;

import java.util.HashSet;
import java.util.Set;

public class AdHolder {
    public static class Loader {
        public Notifier listener;
    }

    public static class ViewRegistry {
        public final Set<AdView> views = new HashSet<>();

        public synchronized void release(AdView view) {
            views.remove(view);
        }
    }

    public static class Parent {
        public final ViewRegistry viewRegistry = new ViewRegistry();
    }

    public final Loader loader = new Loader();
    public final Parent parent = new Parent();
}
