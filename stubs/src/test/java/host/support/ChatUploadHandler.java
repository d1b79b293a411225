// Stand-in for the support desk's chat image upload: keeps each posted image in memory, answers its
// address, and serves it back there (GET <context>/<name>). Registered on SupportDesk's HTTPS server.
package host.support;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatUploadHandler implements HttpHandler {
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** Takes the upload path of the desk's HTTPS server (the init answer's "upload" address). */
    public static synchronized void register() throws Exception {
        SupportDesk.start();
        if (!registered) {
            SupportDesk.http.createContext("/FileService/api/upload", new ChatUploadHandler());
            registered = true;
        }
    }

    static boolean registered;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String context = exchange.getHttpContext().getPath();
        if (exchange.getRequestMethod().equals("GET")) {
            byte[] file = files.get(path.substring(context.length()).replace("/", ""));
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
            return;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        in.transferTo(body);
        byte[] image = filePart(body.toByteArray());
        if (image == null) {
            send(exchange, 400, "{\"error\":\"no file\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = "img" + (files.size() + 1) + ".png";
        files.put(name, image);
        String url = SupportDesk.BASE + context + "/" + name;
        send(exchange, 200, ("{\"url\":\"" + url + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    /** The bytes of the multipart part named "file": between the blank line after its headers and the next boundary. */
    static byte[] filePart(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"file\"");
        if (part < 0 || !text.startsWith("--")) {
            return null;
        }
        String boundary = "\r\n" + text.substring(0, text.indexOf("\r\n"));
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf(boundary, start);
        if (start < 4 || end < 0) {
            return null;
        }
        return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
