/*
 * Event handler that ignores the event source and passes the parameter map to the handler of its
 * owning ListenerHolder.
 */
package ads.nativead.render;

import ads.client.event.EventHandler;

import java.util.Map;

public final class MapEventListener implements EventHandler {
    public final ListenerHolder owner;

    public MapEventListener(ListenerHolder listenerHolder) {
        this.owner = listenerHolder;
    }

    @Override
    public final void onEvent(Object obj, Map map) {
        this.owner.handler.handleParams(map);
    }
}
