// Stand-in for an ads SDK internal that no registry serves under this name: event handler.
package ads.client.event;

import java.util.Map;

public interface EventHandler {
    void onEvent(Object source, Map map);
}
