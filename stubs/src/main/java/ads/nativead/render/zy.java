// Stand-in for an ads SDK internal that no registry serves under this name: flag store.
package ads.nativead.render;

import java.util.HashMap;
import java.util.Map;

public final class zy {

    private static final zy INSTANCE = new zy();
    private final Map<x10<?>, Object> values = new HashMap<x10<?>, Object>();

    public static zy Xe() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T at(x10<T> flag) {
        return values.containsKey(flag) ? (T) values.get(flag) : flag.defaultValue;
    }
}
