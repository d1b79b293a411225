package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.chat.SdkUtils;
import app.mqtt.topic.ChatSettings;

/**
 * Chat image upload: posts the picked image to the upload address from the SDK init, then sends
 * the uploaded image's address as an image message. The upload progress per local image
 * ("file://" + path) is kept for the chat row; 101 means done.
 */
public class FileHelper {
    public static Map<String, Integer> progress = new ConcurrentHashMap<>();

    public static void handleFile(File file) {
        String key = "file://" + file.getAbsolutePath();
        progress.put(key, 0);
        try {
            String boundary = "----ElvaUpload" + System.currentTimeMillis();
            HttpURLConnection connection = (HttpURLConnection) new URL(ChatSettings.userId).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
                    + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            long sent = 0;
            long total = Math.max(1, file.length());
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                sent += n;
                progress.put(key, (int) (sent * 100 / total));
            }
            in.close();
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != 200) {
                progress.put(key, 101);
                return;
            }
            InputStream body = connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            while ((n = body.read(buffer)) > 0) {
                text.write(buffer, 0, n);
            }
            body.close();
            String url = new JSONObject(text.toString("UTF-8")).getString("url");
            progress.put(key, 101);
            if (SdkUtils.chatActivity != null) {
                SdkUtils.chatActivity.fragment.sendImage(url);
            }
            if (SdkUtils.overlayView != null) {
                SdkUtils.overlayView.sendImage(url);
            }
        } catch (Exception e) {
            progress.put(key, 101);
            e.printStackTrace();
        }
    }

    public static void deleteFile(String path) {
        if (path == null || !path.startsWith("file://")) {
            return;
        }
        File file = new File(path.substring("file://".length()));
        if (file.exists()) {
            file.delete();
        }
    }
}
