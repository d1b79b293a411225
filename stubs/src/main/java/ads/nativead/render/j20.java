// Stand-in for an ads SDK internal that no registry serves under this name: timing recorder.
package ads.nativead.render;

import java.util.ArrayList;
import java.util.List;

public class j20 {

    private final List<String> events = new ArrayList<String>();

    public h20 at() {
        return new h20(System.currentTimeMillis(), null);
    }

    public boolean at(h20 start, String... labels) {
        long elapsed = System.currentTimeMillis() - start.time;
        for (String label : labels) {
            events.add(label + "." + elapsed);
        }
        return true;
    }
}
