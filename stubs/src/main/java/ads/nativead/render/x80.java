// Stand-in for an ads SDK internal that no registry serves under this name: ad web view.
package ads.nativead.render;

import org.json.JSONObject;

public interface x80 {

    void at(String script);

    void at(String event, JSONObject data);

    void at(String event, String json);
}
