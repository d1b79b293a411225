// Stand-in for an ads SDK internal that no registry serves under this name: ad flag values.
package ads.nativead.render;

import java.util.HashMap;
import java.util.Map;

public final class Settings {
    private static final Settings INSTANCE = new Settings();
    private final Map<Flags.Flag<?>, Object> values = new HashMap<>();
    String packageName;

    public static Settings getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Flags.Flag<T> flag) {
        return values.containsKey(flag) ? (T) values.get(flag) : flag.defaultValue;
    }
}
