/*
 * Sends one HTTP POST per call to a fixed URL, either as a JSON body or as URL-encoded form
 * fields. The open HttpURLConnection is kept in an instance field so that readResponse can fetch
 * the reply afterwards. Callers post first and then call readResponse, which reads a 200 body and
 * disconnects. Errors are printed and swallowed rather than thrown to the caller.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class HttpPoster {
    public String url;
    /**
     * Set by each post method and cleared by disconnect, so one instance handles one request at a
     * time.
     */
    public HttpURLConnection connection;

    public static HttpURLConnection sharedConnection;

    public HttpPoster(String url) {
        this.url = url;
    }

    /**
     * Sends data.toString() as the request body. Content-Length comes from the encoded byte count
     * rather than the character count, so non-ASCII text still gets the right length.
     */
    public void postJson(JSONObject data) {
        try {
            URL url = new URL(this.url);
            // openConnection does not connect yet. The headers below must be set before
            // getOutputStream, which is what actually connects.
            this.connection = (HttpURLConnection) url.openConnection();
            this.connection.setRequestMethod("POST");
            this.connection.setReadTimeout(10000);
            this.connection.setConnectTimeout(10000);
            StringBuilder reqStr = new StringBuilder();
            reqStr.append(data.toString());

            byte[] b = reqStr.toString().getBytes();
            System.out.println("Elva sendPostHttpRequestJson req:" + reqStr.toString());
            this.connection.setRequestProperty("accept", "*/*");
            this.connection.setRequestProperty("Connection", "keep-alive");
            this.connection.setRequestProperty("Content-Type", "application/json");
            this.connection.setRequestProperty("Content-Length", Integer.toString(b.length));
            this.connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
            // setDoOutput(true) is what allows getOutputStream to supply a request body.
            this.connection.setDoOutput(true);
            this.connection.setDoInput(true);
            OutputStream os = null;
            try {
                os = this.connection.getOutputStream();
                os.write(b);
                os.flush();

            } catch (Exception ee) {
                System.out.println("Elva: sendPostHttpRequestJson exception:" + ee.toString());
                ee.printStackTrace();
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            System.out.println("Elva: sendPostHttpRequestJson exception:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Posts, then asks for the response code, which forces the request to complete. The code
     * itself is discarded and the connection stays open for readResponse.
     */
    public void postJsonAndCheck(JSONObject data) {
        try {
            postJson(data);
            connection.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is set to null only after a disconnect call that did not throw.
     */
    public final void disconnect() {
        if (this.connection != null) {
            try {
                this.connection.disconnect();
                this.connection = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds key=value pairs joined by &, URL-encoding each value as UTF-8 while appending keys
     * unchanged. A null value becomes empty; for example, {a:"x y", b:null} gives a=x+y&b=, in the
     * map's iteration order.
     */
    public void postForm(Map<String, String> valueItems) {
        try {
            URL url = new URL(this.url);
            this.connection = (HttpURLConnection) url.openConnection();
            this.connection.setRequestMethod("POST");
            this.connection.setReadTimeout(10000);
            this.connection.setConnectTimeout(10000);

            StringBuilder data = new StringBuilder();
            if (valueItems != null) {
                for (Map.Entry<String, String> entry : valueItems.entrySet()) {
                    // 表单元素之间用“&”分割
                    if (data.length() > 0) {
                        data.append("&");
                    }
                    if (entry.getValue() != null) {
                        data.append(entry.getKey()).append("=")
                                .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    } else {
                        data.append(entry.getKey()).append("=")
                                .append(URLEncoder.encode("", "UTF-8"));
                    }
                }
            }
            System.out.println("Elva sendPostHttpRequest:" + data.toString());

            byte[] b = data.toString().getBytes();
            this.connection.setRequestProperty("Connection", "keep-alive");
            this.connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            this.connection.setRequestProperty("Content-Length", Integer.toString(b.length));
            this.connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
            this.connection.setDoOutput(true);
            this.connection.setDoInput(true);
            OutputStream os = null;
            try {
                os = this.connection.getOutputStream();
                os.write(b);
                os.flush();

            } catch (Exception ee) {
                System.out.println("Elva: sendPostHttpRequest response exception:" + ee.toString());
                ee.printStackTrace();
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            System.out.println("Elva: sendPostHttpRequest response exception:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Reads the body only for status 200, copying the stream in 1024-byte chunks into memory and
     * decoding it with the platform default charset. Any other status is logged and yields null.
     */
    public String readResponse() {
        String result = null;
        try {
            int code = this.connection.getResponseCode();
            if (code == 200) {
                InputStream inputStream = this.connection.getInputStream();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, bytesRead);
                }
                inputStream.close();
                byteArrayOutputStream.close();
                result = new String(byteArrayOutputStream.toByteArray());
            } else {
                System.out.println("Elva: http url " + this.url + " response error:" + code);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            System.out.println("Elva: get response exception:" + e1.toString());
        } finally {
            // Disconnect runs on every path, so another request needs a new post.
            disconnect();
        }
        return result;
    }

}
