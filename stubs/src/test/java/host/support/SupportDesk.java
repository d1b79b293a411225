// Stand-in for the customer-support service the support SDK (elva/app) talks to: its HTTPS API on
// 127.0.0.1:18081 (config init, FAQ lists and files, FAQ feedback, stats) built from the FAQ data
// held here, and its chat desk on an MQTT broker (io.moquette, behind a TLS front on 127.0.0.1:18883)
// that answers the client's commands with bot and agent replies and keeps each player's points.
// The self-signed certificate is made with the JDK's keytool and trusted by this JVM.
package host.support;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupportDesk {
    public static final String HOST = "127.0.0.1";
    public static final int HTTP_PORT = 18081;
    public static final int MQTT_PORT = 18883;
    public static final String BASE = "https://" + HOST + ":" + HTTP_PORT;
    /** The apps the service knows: app id to app key (the login secret). */
    public static final Map<String, String> APPS = Collections.singletonMap("gp_platform_1", "gp_app_key_1");
    /** Every request and desk command seen, e.g. "GET /elva/api/initget" or "mqtt login". */
    public static final List<String> log = new CopyOnWriteArrayList<>();
    /** Feedback per FAQ id, each "PlayerName: Message". */
    public static final Map<String, List<String>> feedback = new HashMap<>();
    /** Reward points per player. */
    public static final Map<String, Integer> points = new HashMap<>();
    public static boolean initGetDown;
    /** The local bot's AIML file that the init names ("" for none); -DlocalBot=true names one. */
    public static String aimlFile = Boolean.getBoolean("localBot") ? "bot.aiml" : "";

    static HttpsServer http;
    /** The desk's TLS context, whose certificate the device trusts (other HTTPS stand-ins serve with it). */
    public static SSLContext ssl;
    static Server broker;

    /** The FAQ lists by API name, for "en": sections with their FAQs. */
    static final Map<String, JSONArray> FAQS = new HashMap<>();

    static {
        try {
            FAQS.put("faqs", new JSONArray()
                    .put(section("s1", "Account", faq("101", "How do I reset my password?", "Open settings and tap reset password."),
                            faq("102", "How do I bind my email?", "Open the user centre and tap bind email.")))
                    .put(section("s2", "Payment", faq("201", "My purchase did not arrive", "Restart the game; purchases are restored on login."))));
            FAQS.put("faqs1", new JSONArray().put(section("op1", "Events", faq("301", "When does the event start?", "Every Friday at noon."))));
            FAQS.put("faqs2", new JSONArray().put(section("f1", "Report", faq("401", "Report a bug", "Describe the bug in the form."))));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static JSONObject section(String id, String name, JSONObject... faqs) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject faq : faqs) {
            list.put(faq.put("sectionId", id));
        }
        return new JSONObject().put("sectionId", id).put("sectionName", name).put("isValid", 1).put("faqs", list);
    }

    static JSONObject faq(String id, String title, String content) throws Exception {
        return new JSONObject().put("faqId", id).put("publishId", "p" + id).put("title", title).put("content", content)
                .put("isValid", 1).put("isHelpFull", 0).put("lastUpdateTime", "1700000000000").put("lastUpdateDate", "2023-11-14").put("imgUrl", "");
    }

    /** The key of a list's current content, so a client holding it is told nothing changed. */
    static String faqKey(String list) {
        return Integer.toHexString(FAQS.get(list).toString().hashCode());
    }

    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        File dir = new File(System.getProperty("java.io.tmpdir"), "support-desk");
        dir.mkdirs();
        File jks = new File(dir, "desk.jks");
        if (!jks.exists()) {
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "desk",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + HOST, "-ext", "SAN=ip:" + HOST,
                    "-keystore", jks.getPath(), "-storepass", "deskpass", "-keypass", "deskpass", "-storetype", "JKS")
                    .redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            p.waitFor();
        }
        KeyStore ks = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(jks)) {
            ks.load(in, "deskpass".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "deskpass".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        // The device trusts the desk's certificate: HTTPS through the default factory, the MQTT
        // client through the default trust store.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        System.setProperty("javax.net.ssl.trustStore", jks.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "deskpass");

        // Another run on this machine may hold the ports for a while: wait for them.
        for (int tries = 0; http == null; tries++) {
            try {
                http = HttpsServer.create(new InetSocketAddress(HOST, HTTP_PORT), 0);
            } catch (java.net.BindException e) {
                if (tries == 240) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", SupportDesk::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "desk-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();

        Properties props = new Properties();
        props.setProperty("host", HOST);
        props.setProperty("port", "0");
        props.setProperty("websocket_port", "disabled");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("immediate_buffer_flush", "true");
        broker = new Server();
        broker.startServer(new MemoryConfig(props), Collections.singletonList(new Desk()), null,
                (clientId, username, password) -> APPS.containsKey(username)
                        && md5(username).equals(password == null ? null : new String(password, StandardCharsets.UTF_8)),
                null);
        javax.net.ssl.SSLServerSocket front = (javax.net.ssl.SSLServerSocket) ssl.getServerSocketFactory()
                .createServerSocket(MQTT_PORT, 50, java.net.InetAddress.getByName(HOST));
        Thread accept = new Thread(() -> relay(front), "desk-mqtt");
        accept.setDaemon(true);
        accept.start();
    }

    /**
     * The desk's TLS front: the app speaks MQTT 3.1 with client ids longer than the 23 characters
     * moquette's decoder allows for 3.1, which the desk accepts; each CONNECT is passed on as 3.1.1.
     */
    static void relay(java.net.ServerSocket front) {
        while (true) {
            try {
                java.net.Socket client = front.accept();
                java.net.Socket inner = new java.net.Socket(HOST, broker.getPort());
                pump(inner.getInputStream(), client.getOutputStream(), false);
                pump(client.getInputStream(), inner.getOutputStream(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void pump(java.io.InputStream in, OutputStream out, boolean fromClient) {
        Thread t = new Thread(() -> {
            try {
                if (fromClient) {
                    int header = in.read();
                    int length = 0;
                    for (int shift = 0, b = 0x80; (b & 0x80) != 0; shift += 7) {
                        b = in.read();
                        length |= (b & 0x7f) << shift;
                    }
                    byte[] body = in.readNBytes(length);
                    if (header == 0x10 && body.length > 8 && body[1] == 6 && body[2] == 'M' && body[3] == 'Q' && body[4] == 'I') {
                        byte[] rest = java.util.Arrays.copyOfRange(body, 9, body.length);
                        body = new byte[6 + 1 + rest.length];
                        System.arraycopy(new byte[]{0, 4, 'M', 'Q', 'T', 'T', 4}, 0, body, 0, 7);
                        System.arraycopy(rest, 0, body, 7, rest.length);
                    }
                    java.io.ByteArrayOutputStream first = new java.io.ByteArrayOutputStream();
                    first.write(header);
                    int left = body.length;
                    do {
                        int digit = left % 128;
                        left /= 128;
                        first.write(left > 0 ? digit | 0x80 : digit);
                    } while (left > 0);
                    first.write(body);
                    out.write(first.toByteArray());
                    out.flush();
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    out.flush();
                }
            } catch (Exception e) {
                // the peer has gone
            } finally {
                try {
                    out.close();
                } catch (Exception e) {
                    // already closed
                }
            }
        }, "desk-pump");
        t.setDaemon(true);
        t.start();
    }

    static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            log.add(ex.getRequestMethod() + " " + path);
            Map<String, String> form = parseForm("POST".equals(ex.getRequestMethod()) ? body : ex.getRequestURI().getRawQuery());
            int code = 200;
            String answer;
            if (path.endsWith("/elva/api/initget") && !initGetDown || path.endsWith("/elva/api/init") && "POST".equals(ex.getRequestMethod())) {
                String appId = form.containsKey("appId") ? form.get("appId") : "";
                if (APPS.containsKey(appId)) {
                    answer = initAnswer().toString();
                } else {
                    code = 403;
                    answer = "{}";
                }
            } else if (path.matches("/elva/api/faqs[12]?")) {
                String list = path.substring(path.lastIndexOf('/') + 1);
                if (!"en".equals(form.get("l"))) {
                    answer = new JSONObject().put("isrefresh", "1").put("faqkey", "").put("faqlist", new JSONArray()).toString();
                } else if (faqKey(list).equals(form.get("faqkey"))) {
                    answer = new JSONObject().put("isrefresh", "0").toString();
                } else {
                    answer = new JSONObject().put("isrefresh", "1").put("faqkey", faqKey(list)).put("faqlist", FAQS.get(list)).toString();
                }
            } else if (path.contains("/AIML/")) {
                answer = aiml();
            } else if (path.startsWith("/cdn/")) {
                String list = path.contains("/OPerMode/") ? "faqs1" : "faqs";
                answer = new JSONObject().put("faqkey", faqKey(list)).put("faqlist", FAQS.get(list)).toString();
            } else if (path.endsWith("/elva/api/faqfeedback/like")) {
                JSONObject like = new JSONObject(body);
                String faqId = like.optString("FaqId");
                boolean known = FAQS.toString().contains("\"faqId\":\"" + faqId + "\"");
                if (known) {
                    synchronized (feedback) {
                        feedback.computeIfAbsent(faqId, k -> new CopyOnWriteArrayList<>()).add(like.optString("PlayerName") + ": " + like.optString("Message"));
                    }
                }
                answer = new JSONObject().put("flag", known).toString();
            } else if (path.endsWith("/elva/api/point") || path.contains("/elva/api/sdktrack/") || path.endsWith("/FileService/api/upload")) {
                answer = "{}";
            } else {
                code = 404;
                answer = "{}";
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            if (path.equals("/elva/img/guide.png")) {
                // The agent's picture: a small image in the desk's colour.
                BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
                int[] pixels = new int[60 * 40];
                Arrays.fill(pixels, 0x2960D9);
                image.setRGB(0, 0, 60, 40, pixels, 0, 60);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                out = png.toByteArray();
                code = 200;
            }
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    static JSONObject initAnswer() throws Exception {
        return new JSONObject().put("svrip", HOST).put("svrport", String.valueOf(MQTT_PORT))
                .put("faqdata", BASE + "/elva/api/faqs").put("faqYYdata", BASE + "/elva/api/faqs1").put("faqdataForm", BASE + "/elva/api/faqs2")
                .put("upload", BASE + "/FileService/api/upload").put("show_url", BASE + "/elva/mFAQ/show.aspx").put("point", BASE + "/elva/api/point")
                .put("forumUrl", BASE + "/forum").put("forumBestUrl", BASE + "/forum/best").put("apiDomain", HOST + ":" + HTTP_PORT)
                .put("vipChatDomain", "").put("faqFileName", "faq.json").put("OperFileName", "faqop.json")
                .put("storyAimlFileName", "").put("faqAimlFileName", aimlFile).put("topic", "elva").put("isReward", true)
                .put("cdnUrl", BASE + "/cdn/").put("chatLength", "500").put("initPeriod", 0);
    }

    /** The local bot's AIML: a category a FAQ (its title's words, then its answer), and one for anything else. */
    static String aiml() throws Exception {
        StringBuilder out = new StringBuilder("<aiml>");
        for (JSONArray list : FAQS.values()) {
            for (int i = 0; i < list.length(); i++) {
                JSONArray faqs = list.getJSONObject(i).getJSONArray("faqs");
                for (int j = 0; j < faqs.length(); j++) {
                    out.append("<category><pattern>").append(faqs.getJSONObject(j).getString("title").toUpperCase().replaceAll("[^A-Z0-9]+", " ").trim())
                            .append("</pattern><template>").append(faqs.getJSONObject(j).getString("content")).append("</template></category>");
                }
            }
        }
        return out.append("<category><pattern>*</pattern><template>Ask me about your account or the events.</template></category></aiml>").toString();
    }

    static Map<String, String> parseForm(String text) throws Exception {
        Map<String, String> form = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return form;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The desk closes the chat sessions still open, as a session ends on its side. */
    public static void closeSessions() {
        if (broker != null) {
            for (io.moquette.broker.ClientDescriptor client : broker.listConnectedClients()) {
                broker.disconnectClient(client.getClientID());
            }
        }
    }

    /** Sends a command to a player: topic <root>/<appId>/<uid>/s/<cmd>. */
    static void reply(String root, String cmd, JSONObject body) {
        broker.internalPublish(MqttMessageBuilders.publish().topicName(root + "/s/" + cmd).retained(false).qos(MqttQoS.AT_MOST_ONCE)
                .payload(Unpooled.copiedBuffer(body.toString(), StandardCharsets.UTF_8)).build(), "desk");
    }

    /** The support desk: reads the client's commands (<root>/<appId>/<uid>/c/<cmd>) and answers them. */
    static class Desk extends AbstractInterceptHandler {
        @Override
        public String getID() {
            return "desk";
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            error.printStackTrace();
        }

        @Override
        public void onPublish(InterceptPublishMessage msg) {
            String topic = msg.getTopicName();
            int c = topic.lastIndexOf("/c/");
            if (c < 0) {
                return;
            }
            String root = topic.substring(0, c);
            String cmd = topic.substring(c + 3);
            String player = root.substring(root.lastIndexOf('/') + 1);
            try {
                JSONObject in = new JSONObject(msg.getPayload().toString(StandardCharsets.UTF_8));
                log.add("mqtt " + cmd);
                long now = System.currentTimeMillis();
                switch (cmd) {
                    case "login": {
                        String secret = APPS.get(in.optString("appId"));
                        boolean valid = secret != null && md5(in.optString("cmdBaseTime") + secret).equals(in.optString("securityCode"));
                        JSONObject welcome = new JSONObject().put("msg", valid ? "Hi, I am the help bot. Ask me anything." : "Login refused.")
                                .put("timeMillis", now);
                        reply(root, cmd, new JSONObject().put("re_type", in.optInt("type", 1)).put("msgs", new JSONArray().put(welcome))
                                .put("chat_private", "{}").put("evaluation", new JSONObject().put("detailStar", "3").put("tip", "Rate the help")
                                        .put("dislike", "Not helpful").put("like", "Helpful").put("new_cov", "1")
                                        .put("detail", new JSONArray().put(new JSONObject().put("id", 1).put("msg", "Too slow")))));
                        break;
                    }
                    case "alice.message.chat": {
                        String question = in.optString("msg");
                        if (question.toLowerCase().contains("agent")) {
                            reply(root, cmd, new JSONObject().put("msg", "An agent will answer you.").put("question", question).put("timeMillis", now));
                            reply(root, "pushChat", new JSONObject().put("msg", "Hello, this is Mia from support. How can I help?")
                                    .put("nickname", "Mia").put("time", now + 1));
                        } else {
                            reply(root, cmd, botAnswer(question, now));
                        }
                        break;
                    }
                    case "chat.private":
                        reply(root, "pushChat", new JSONObject().put("msg", "We got: " + in.optString("msg")).put("nickname", "Mia").put("time", now));
                        if (in.optString("msg").toLowerCase().contains("show me")) {
                            reply(root, "pushChat", new JSONObject().put("msg", BASE + "/elva/img/guide.png").put("nickname", "Mia").put("time", now + 1));
                        }
                        if (in.optString("msg").toLowerCase().contains("bye")) {
                            // The agent closes the conversation: the player is asked to rate it.
                            reply(root, "pushOverflagChat", new JSONObject());
                        }
                        break;
                    case "alice.chat.read":
                        reply(root, cmd, new JSONObject().put("time", in.optString("time")));
                        break;
                    case "alice.chat.evaluate":
                        reply(root, cmd, new JSONObject().put("fb", "Thanks for rating " + in.optString("star_index") + " stars.")
                                .put("rateStore", in.optInt("star_index") >= 4 ? "yes" : "no"));
                        break;
                    case "alice.faq.like":
                        reply(root, cmd, new JSONObject().put("timeMillis", in.optLong("timeMillis")).put("isLike", in.optString("isLike")));
                        break;
                    case "points.read.balance":
                        reply(root, cmd, new JSONObject().put("balance", String.valueOf(balance(player, 0)))
                                .put("reward_options", new JSONArray().put(option(1, 10)).put(option(2, 50)).put(option(3, 100)).put(option(4, 500)).toString()));
                        break;
                    case "points.send.reward": {
                        int cost = in.optInt("reward_points");
                        boolean paid = cost > 0 && balance(player, 0) >= cost;
                        if (paid) {
                            balance(player, -cost);
                        }
                        reply(root, cmd, new JSONObject().put("status_code", paid ? "200" : "400").put("balance", String.valueOf(balance(player, 0))));
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static JSONObject option(int id, int cost) throws Exception {
        return new JSONObject().put("id", String.valueOf(id)).put("option", String.valueOf(cost));
    }

    /** A player's points (100 to start), changed by delta. */
    static int balance(String player, int delta) {
        synchronized (points) {
            int now = points.getOrDefault(player, 100) + delta;
            points.put(player, now);
            return now;
        }
    }

    /** The bot answers with the FAQ whose title shares the most words with the question. */
    static JSONObject botAnswer(String question, long now) throws Exception {
        JSONObject best = null;
        int bestScore = 0;
        for (JSONArray list : FAQS.values()) {
            for (int i = 0; i < list.length(); i++) {
                JSONArray faqs = list.getJSONObject(i).getJSONArray("faqs");
                for (int j = 0; j < faqs.length(); j++) {
                    JSONObject faq = faqs.getJSONObject(j);
                    int score = 0;
                    for (String word : question.toLowerCase().split("\\W+")) {
                        if (word.length() > 3 && faq.getString("title").toLowerCase().contains(word)) {
                            score++;
                        }
                    }
                    if (score > bestScore) {
                        best = faq;
                        bestScore = score;
                    }
                }
            }
        }
        JSONObject answer = new JSONObject().put("question", question).put("timeMillis", now);
        if (best == null) {
            return answer.put("msg", "Sorry, I do not know that yet.")
                    .put("actions", new JSONArray().put(new JSONObject().put("action", "Talk to an agent").put("reply", "agent")));
        }
        return answer.put("msg", best.getString("content"))
                .put("url", new JSONObject().put("title", best.getString("title")).put("content", BASE + "/elva/mFAQ/show.aspx?id=" + best.getString("faqId")))
                .put("url2", new JSONObject().put("title", "All FAQs").put("content", BASE + "/elva/mFAQ/show.aspx").put("type", "9").put("id", best.getString("faqId")))
                .put("alicekm", new JSONObject().put("type", "faq").put("id", best.getString("faqId")).put("isLike", "0"));
    }
}
