// Stand-in for an ads SDK internal that no registry serves under this name: holder of a parameter handler.
package ads.nativead.render;

import java.util.Map;

public class ListenerHolder {
    public interface ParamsHandler {
        void handleParams(Map params);
    }

    public final ParamsHandler handler;

    public ListenerHolder(ParamsHandler handler) {
        this.handler = handler;
    }
}
