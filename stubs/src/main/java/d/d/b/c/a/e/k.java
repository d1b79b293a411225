// Stand-in for an ads SDK internal that no registry serves under this name: the SDK's singletons
// (ads state, click-domain store, URL and JSON helpers).
package d.d.b.c.a.e;

import android.content.Context;
import android.content.SharedPreferences;

import ads.nativead.render.i6;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class k {
    private static final i6 STATE = new i6();
    private static final Domains DOMAINS = new Domains();
    private static final Urls URLS = new Urls();

    private k() {
    }

    public static i6 Bo() {
        return STATE;
    }

    public static Domains tt() {
        return DOMAINS;
    }

    public static Urls W() {
        return URLS;
    }

    /** The user's click domain, kept in the app's preferences. */
    public static final class Domains {
        private static SharedPreferences prefs(Context context) {
            return context.getSharedPreferences("ads_domains", Context.MODE_PRIVATE);
        }

        public boolean Og(Context context) {
            return prefs(context).contains("user_domain");
        }

        public String Tq(Context context) {
            return prefs(context).getString("user_domain", null);
        }

        public void at(Context context, String key, String domain) {
            prefs(context).edit().putString("last_use" + key, domain).apply();
        }
    }

    public static final class Urls {
        public boolean at(String url) {
            return url != null && url.startsWith("https://");
        }

        public boolean Tq(String url) {
            return url != null && url.startsWith("http://");
        }

        /** The map as JSON; nested maps become nested objects. */
        public JSONObject at(Map<?, ?> map) {
            JSONObject json = new JSONObject();
            try {
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    Object value = entry.getValue();
                    json.put(String.valueOf(entry.getKey()), value instanceof Map ? at((Map<?, ?>) value) : value);
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return json;
        }
    }
}
