// Stand-in for the publisher SDK's backend (com.torrora.android.sdk; base URL setting qg_base_url):
// one HTTP server on 127.0.0.1:18080 with in-memory state. Requests are form posts with sv, sign
// (not checked) and data = Base64 of the call's JSON params; replies are
// {"result": bool, "data": ..., "error": {"id": int, "message": str}}.
// Other areas add their paths from their own classes, before or after start():
//   TorroraBackend.route("/v1/user/loginByName", req -> TorroraBackend.ok(...));
// A Handler gets the Request (path, data = the decoded params, deviceId(), authToken(), uid() = the
// uid of the session that authToken opened, or null) and returns the reply: ok(data) or
// fail(id, message); an exception becomes fail(500, its message). Shared state, keyed by id:
// devices (deviceId -> last init params), accounts (uid -> account), sessions (authToken -> uid),
// orders (orderNo -> order), roles (roleId -> role); newSession(uid) opens a session and returns its
// authToken. product is the init data sent to every device (payTypes, loginTypes, ...; its version
// is the app's own, APP_VERSION, until a newer one is put there: GameHost's "publish"); notice the
// notice of /v1/system/getNotice; blacklist the device ids /v1/system/ckBlist reports;
// refuse = true makes every path answer result false; received lists each request in order.
package host.torrora;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TorroraBackend {
    public static final int PORT = 18080;
    /** The version this build of the app is (the manifest's versionName), as the publisher released it. */
    public static final String APP_VERSION = "1.0";

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static class Request {
        public final String path;
        public final JSONObject data;

        Request(String path, JSONObject data) {
            this.path = path;
            this.data = data;
        }

        public String deviceId() {
            return data.optString("deviceId");
        }

        public String authToken() {
            return data.optString("authToken");
        }

        public String uid() {
            return sessions.get(authToken());
        }

        @Override
        public String toString() {
            return path + " " + data;
        }
    }

    public static final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    public static final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();
    public static final Map<String, String> sessions = new ConcurrentHashMap<>();
    public static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    public static final Map<String, JSONObject> roles = new ConcurrentHashMap<>();
    public static final Set<String> blacklist = ConcurrentHashMap.newKeySet();
    public static final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
    public static volatile boolean refuse = false;
    public static JSONObject product = new JSONObject();
    public static JSONObject notice = new JSONObject();

    private static final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private static HttpServer server;

    static {
        try {
            product.put("payTypes", new JSONArray().put(new JSONObject().put("payTypeId", "1").put("payName", "Google Play")));
            product.put("loginTypes", new JSONArray().put("1").put("6").put("8"));
            product.put("productConfig", new JSONObject().put("singlePlayer", 0));
            notice.put("content", "").put("showNode", 0);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        route("/v1/system/init", TorroraBackend::init);
        route("/v1/system/ckBlist", r -> ok(new JSONObject().put("isBlist", blacklist.contains(r.deviceId()) ? 1 : 0)));
        route("/v1/system/getNotice", r -> ok(notice));
        route("/v1/auth/updateRoleInfo", TorroraBackend::updateRole);
    }

    public static void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /**
     * Starts the server once per JVM; a test sandbox with its own copy of this class takes the
     * running server over (kept in a system property, as it outlives the sandbox).
     */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Object running = System.getProperties().get(TorroraBackend.class.getName());
        if (running instanceof HttpServer) {
            server = (HttpServer) running;
            server.removeContext("/");
        } else {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.start();
            System.getProperties().put(TorroraBackend.class.getName(), server);
        }
        server.createContext("/", TorroraBackend::serve);
    }

    public static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("result", true).put("data", data);
    }

    public static JSONObject fail(int id, String message) throws JSONException {
        return new JSONObject().put("result", false).put("error", new JSONObject().put("id", id).put("message", message));
    }

    public static String newSession(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, uid);
        return token;
    }

    /** Keeps the device's init params and answers with the product's init data. */
    private static Object init(Request r) throws JSONException {
        devices.put(r.deviceId(), r.data);
        JSONObject data = new JSONObject(product.toString());
        return ok(data.has("version") ? data : data.put("version", new JSONObject().put("versionName", APP_VERSION)));
    }

    private static Object updateRole(Request r) throws JSONException {
        String roleId = r.data.optString("roleId");
        if (roleId.isEmpty()) {
            return fail(1, "roleId missing");
        }
        JSONObject role = new JSONObject(r.data.toString());
        role.put("uid", r.uid() == null ? "" : r.uid());
        roles.put(roleId, role);
        return ok(new JSONObject().put("roleId", roleId));
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Object reply;
        try {
            JSONObject data = new JSONObject();
            for (String pair : read(exchange.getRequestBody()).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals("data")) {
                    String b64 = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    data = new JSONObject(new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8));
                }
            }
            Request request = new Request(path, data);
            received.add(request);
            Handler handler = routes.get(path);
            if (refuse) {
                reply = fail(503, "service refused");
            } else if (handler == null) {
                reply = fail(404, "no such path " + path);
            } else {
                reply = handler.handle(request);
            }
        } catch (Exception e) {
            try {
                reply = fail(500, String.valueOf(e.getMessage()));
            } catch (JSONException impossible) {
                reply = "{}";
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
