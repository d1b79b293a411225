// Stand-in for an ads SDK internal that no registry serves under this name: message channel to the ad web view.
package ads.nativead.render;

import org.json.JSONObject;

public interface MessageDispatcher {
    void sendMessage(String name, JSONObject data);
}
