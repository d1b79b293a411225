// Stand-ins for the tracking backends, on 127.0.0.1: the ad-tracking API of ad.sdk.core (18082:
// /v1/api/init, /v1/user/register, /v1/user/login, /v1/payment/paySuccess,
// /v1/user/updateGameRoleInfo; form fields sv, data = Base64 JSON, sign) and GameAnalysis (18083:
// JSON posts to /identify and /track), and Adjust's servers (HTTPS on 18084 with the support desk's
// certificate: /session, /event, /attribution, ...; form fields or query). Each keeps every request
// it received, decoded; Adjust is answered with the device's adid, derived from its ids, and each
// package is printed ("[adjust] /event event_token=... revenue=... currency=...").
package host.tracking;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

public class TrackingServers {
    public static final List<String> AD_PATHS = Arrays.asList("/v1/api/init", "/v1/user/register",
            "/v1/user/login", "/v1/payment/paySuccess", "/v1/user/updateGameRoleInfo");

    /** One received request: its path and decoded JSON body. */
    public static class Received {
        public final String path;
        public final JSONObject body;

        Received(String path, JSONObject body) {
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return path + " " + body;
        }
    }

    public static final List<Received> ad = new ArrayList<>();
    public static final List<Received> gameAnalysis = new ArrayList<>();
    public static final List<Received> adjust = new ArrayList<>();
    private static boolean started;

    /**
     * Starts both servers once per JVM; a test sandbox with its own copy of this class takes the
     * running servers over (kept in system properties, as they outlive the sandbox).
     */
    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        started = true;
        serve(18082, true);
        serve(18083, false);
    }

    /** Adjust's servers, once the support desk has made the certificate the device trusts. */
    public static synchronized void startAdjust() throws IOException {
        bind(18084, true).createContext("/", TrackingServers::onAdjustRequest);
    }

    private static void serve(int port, boolean adApi) throws IOException {
        bind(port, false).createContext("/", ex -> handle(ex, adApi));
    }

    private static HttpServer bind(int port, boolean https) throws IOException {
        String key = TrackingServers.class.getName() + port;
        Object running = System.getProperties().get(key);
        HttpServer server;
        if (running instanceof HttpServer) {
            server = (HttpServer) running;
            server.removeContext("/");
        } else {
            server = null;
            // Another run on this machine may hold the port for a while: wait for it.
            for (int tries = 0; server == null; tries++) {
                try {
                    InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
                    server = https ? HttpsServer.create(address, 0) : HttpServer.create(address, 0);
                } catch (java.net.BindException e) {
                    if (tries == 240) {
                        throw e;
                    }
                    sleep(500);
                }
            }
            if (server instanceof HttpsServer) {
                ((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(host.support.SupportDesk.ssl));
            }
            server.start();
            System.getProperties().put(key, server);
        }
        return server;
    }

    /**
     * Waits up to timeoutMs for a request that matches, idling the main looper meanwhile (binder
     * connections are delivered there); null when none came.
     */
    public static Received await(List<Received> log, Predicate<Received> match, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            synchronized (log) {
                for (Received r : log) {
                    if (match.test(r)) {
                        return r;
                    }
                }
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    private static void handle(HttpExchange ex, boolean adApi) throws IOException {
        try {
            if (adApi) {
                onAdRequest(ex);
            } else {
                onGameAnalysisRequest(ex);
            }
        } catch (JSONException e) {
            ex.sendResponseHeaders(400, -1);
            ex.close();
        }
    }

    private static void onAdRequest(HttpExchange ex) throws IOException, JSONException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> form = form(read(ex.getRequestBody()));
        if (!AD_PATHS.contains(path) || !"POST".equals(ex.getRequestMethod())) {
            reply(ex, 404, new JSONObject().put("result", false).put("message", "no such api"));
            return;
        }
        if (form.get("data") == null || form.get("sign") == null || form.get("sign").isEmpty()) {
            reply(ex, 400, new JSONObject().put("result", false).put("message", "data and sign required"));
            return;
        }
        JSONObject data = new JSONObject(new String(Base64.getMimeDecoder().decode(form.get("data")), StandardCharsets.UTF_8));
        int count;
        synchronized (ad) {
            ad.add(new Received(path, data));
            count = ad.size();
        }
        reply(ex, 200, new JSONObject().put("result", true).put("received", count));
    }

    /** The fields of a form-encoded body or query. */
    private static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** Keeps an Adjust package (its parameters) and answers the device's adid. */
    private static void onAdjustRequest(HttpExchange ex) throws IOException {
        String query = "GET".equals(ex.getRequestMethod()) ? ex.getRequestURI().getRawQuery() : read(ex.getRequestBody());
        try {
            JSONObject params = new JSONObject(form(query == null ? "" : query));
            if (params.optString("app_token").isEmpty()) {
                reply(ex, 400, new JSONObject().put("error", "app_token missing"));
                return;
            }
            synchronized (adjust) {
                adjust.add(new Received(ex.getRequestURI().getPath(), params));
            }
            StringBuilder shown = new StringBuilder("[adjust] " + ex.getRequestURI().getPath());
            for (String key : new String[]{"event_token", "revenue", "currency"}) {
                shown.append(params.has(key) ? " " + key + "=" + params.optString(key) : "");
            }
            System.out.println(shown);
            String device = params.optString("gps_adid", params.optString("android_uuid"));
            reply(ex, 200, new JSONObject().put("adid", Integer.toHexString(device.hashCode()))
                    .put("timestamp", params.optString("created_at")).put("message", ex.getRequestURI().getPath().substring(1) + " tracked"));
        } catch (JSONException e) {
            ex.sendResponseHeaders(400, -1);
            ex.close();
        }
    }

    private static void onGameAnalysisRequest(HttpExchange ex) throws IOException, JSONException {
        String path = ex.getRequestURI().getPath();
        if (!path.equals("/identify") && !path.equals("/track")) {
            reply(ex, 404, new JSONObject().put("ok", false));
            return;
        }
        JSONObject body = new JSONObject(read(ex.getRequestBody()));
        if (body.optString("identify", "").isEmpty() && path.equals("/identify")) {
            reply(ex, 400, new JSONObject().put("ok", false).put("message", "identify required"));
            return;
        }
        synchronized (gameAnalysis) {
            gameAnalysis.add(new Received(path, body));
        }
        reply(ex, 200, new JSONObject().put("ok", true));
    }

    private static void sleep(long ms) throws IOException {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new java.io.InterruptedIOException();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }

    private static void reply(HttpExchange ex, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
