/*
 * Builds signed request parameters for the SDK's HTTP calls, reads text assets, URL-encodes
 * parameter maps and parses JSON reply bodies. Both build methods add device fields from
 * DeviceInfo to the caller's map and serialize the map to JSON. They Base64-encode that JSON into
 * "data", then add a "sign" from PasswordEncoder and "sv"="v2". encodeUrlParams turns such a map
 * into a form body, and parseResponse reads the reply stream into a JSONObject. All methods are
 * static and share no state.
 */
package com.torrora.android.sdk.request;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.torrora.android.sdk.resource.DeviceInfo;
import com.torrora.android.sdk.resource.PasswordEncoder;
import com.torrora.android.sdk.utils.log.QGLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder {
    /**
     * Writes into the caller's map, so device fields overwrite caller entries with the same keys;
     * a null map is replaced by a new one. Any exception is logged and makes the method return
     * null.
     */
    public static Map<String, String> buildRequestParams(Context context, HashMap<String, Object> HashMapParams) {
        JSONObject jsonObj = new JSONObject();
        DeviceInfo deviceInfo = DeviceInfo.create(context);
        try {
            if (HashMapParams == null) {
                HashMapParams = new HashMap<>();
            }
            HashMapParams.put("sdkVersion", deviceInfo.sdkVersion);

            HashMapParams.put("gameVersion", deviceInfo.gameVersion);

            HashMapParams.put("deviceId", deviceInfo.deviceId);

            HashMapParams.put("serialNum", deviceInfo.serialNum);

            HashMapParams.put("devIDShort", deviceInfo.devIdShort);

            HashMapParams.put("platform", deviceInfo.platform);

            HashMapParams.put("productCode", deviceInfo.productCode);

            // When DeviceInfo reports the literal "default", the channel code comes from
            // PasswordEncoder.getChannelCode instead.
            if(deviceInfo.channelCode.equals("default")){
                HashMapParams.put("channelCode", PasswordEncoder.getChannelCode(context));
            } else {
                HashMapParams.put("channelCode", deviceInfo.channelCode);
            }

            HashMapParams.put("clientLang", Locale.getDefault().getLanguage());

            HashMapParams.put("suggestCurrency", "");

            HashMapParams.put("time", deviceInfo.time);


            if (HashMapParams.size() != 0) {
                // Values go into the JSON as they are, unlike buildAuthRequestParams, which turns
                // nulls into empty strings first.
                for (String key : HashMapParams.keySet()) {
                    jsonObj.put(key, HashMapParams.get(key));
                }
            }

            QGLog.d("QGHttpRequestUtils", "mapParam keys=" + HashMapParams.keySet());
            QGLog.d("QGHttpRequestUtils", "***************分割线****************");
            QGLog.d("QGHttpRequestUtils", "jsonObj fields=" + jsonObj.length());
            // The signature is computed over the map itself, not over the encoded JSON text.
            String sign = PasswordEncoder.sign(HashMapParams);
            Map<String, String> params = new HashMap<>();
            String data = Base64.encodeToString(jsonObj.toString().getBytes(), Base64.DEFAULT);
            params.put("sv", "v2");
            params.put("data", data);
            params.put("sign", sign);
            QGLog.i("QGHttpRequestUtils", "data:" + data);
            QGLog.i("QGHttpRequestUtils", "sign:" + sign);
            return params;
        } catch (Exception e) {
            Log.e("QGHttpRequestUtils", e.getMessage());
            QGLog.LogException(e);
            return null;
        }
    }

    /**
     * Returns at most the first 200 lines joined by \n, with no trailing newline, or an empty
     * string if the asset cannot be opened. The asset is opened twice: once to pick the encoding,
     * once to read.
     */
    public static String readAssetText(Context context, String fileName) {
        StringBuffer stringBuffer = new StringBuffer();

        AssetManager assetManager = context.getAssets();
        String encoding = "";
        try {
            InputStream inputStream = assetManager.open(fileName); // assets 下的文件
            try {
                BufferedInputStream in = new BufferedInputStream(inputStream);
                int read = in.read();

                // Joins the first two bytes into one 16-bit code, e.g. bytes EF BB give 0xEF00 +
                // 0xBB = 0xEFBB. On an empty file both reads return -1, giving -256 + -1 = -257,
                // which falls to GBK.
                int code = (read << 8) + in.read();
                switch (code) {
                    case 0xefbb:
                        // UTF-8
                        encoding = "UTF-8";
                        break;
                    case 0xfffe:
                        // Unicode小尾
                        encoding = "Unicode";
                        break;
                    case 0xfeff:
                        // Unicode大尾
                        encoding = "UTF-16BE";
                        break;
                    default:
                        encoding = "GBK";
                        break;
                }
                inputStream.close();
            } catch (IOException e) {
                Log.e("QuickGame", e.getMessage());
                encoding = "";
            }
            // Reopened because the first stream was closed after sniffing, so reading restarts
            // from the first byte.
            inputStream = assetManager.open(fileName); // assets 下的文件
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, encoding));

            String line = bufferedReader.readLine();
            int row = 0;
            while (line != null) {
                row++;
                // The separator goes before every line after the first, which is why the text has
                // no trailing newline.
                if (row >= 2) {
                    stringBuffer.append("\n");
                }
                stringBuffer.append(line);
                line = bufferedReader.readLine();
                // Stops once the 200th line has been appended; the line already read on the way
                // here is discarded.
                if (row == 200) {
                    break;
                }
            }

        } catch (IOException e) {
            Log.e("QuickGame", e.getMessage());
        }

        return stringBuffer.toString();
    }

    // 带 authToken 的请求参数
    public static Map<String, String> buildAuthRequestParams(Context context, HashMap<String, Object> HashMapParams) {
        // Same flow as buildRequestParams, except that an authToken from DeviceInfo is added only
        // when the caller gave none, and null values become empty strings before going into the
        // JSON.
        JSONObject jsonObj = new JSONObject();
        DeviceInfo deviceInfo = DeviceInfo.create(context);
        try {


            if (HashMapParams == null) {
                HashMapParams = new HashMap<>();
            }
            HashMapParams.put("sdkVersion", deviceInfo.sdkVersion);

            HashMapParams.put("gameVersion", deviceInfo.gameVersion);

            HashMapParams.put("deviceId", deviceInfo.deviceId);

            HashMapParams.put("serialNum", deviceInfo.serialNum);

            HashMapParams.put("devIDShort", deviceInfo.devIdShort);

            HashMapParams.put("platform", deviceInfo.platform);

            HashMapParams.put("productCode", deviceInfo.productCode);

            if(deviceInfo.channelCode.equals("default")){
                HashMapParams.put("channelCode", PasswordEncoder.getChannelCode(context));
            } else {
                HashMapParams.put("channelCode", deviceInfo.channelCode);
            }

            // This is a containsKey check, not a null check, so a caller entry authToken=null is
            // kept and sent as an empty string in the JSON.
            if (!HashMapParams.containsKey("authToken")) {
                HashMapParams.put("authToken", deviceInfo.token);
            }

            HashMapParams.put("clientLang", Locale.getDefault().getLanguage());

            HashMapParams.put("suggestCurrency", "");

            HashMapParams.put("time", deviceInfo.time);


            for (String key : HashMapParams.keySet()) {
                Object obj = HashMapParams.get(key);
                // org.json drops a key whose value is put as null, so the empty string keeps every
                // map key present in the JSON.
                if (obj == null) {
                    obj = "";
                }
                jsonObj.put(key, obj);
            }

            QGLog.d("QGHttpRequestUtils", "mapParam keys=" + HashMapParams.keySet());
            QGLog.d("QGHttpRequestUtils", "***************分割线****************");
            QGLog.d("QGHttpRequestUtils", "jsonObj fields=" + jsonObj.length());
            String sign = PasswordEncoder.sign(HashMapParams);
            Map<String, String> params = new HashMap<>();
            String data = Base64.encodeToString(jsonObj.toString().getBytes(), Base64.DEFAULT);
            params.put("sv", "v2");
            params.put("data", data);
            params.put("sign", sign);
            QGLog.i("QGHttpRequestUtils", "data:" + data);
            QGLog.i("QGHttpRequestUtils", "sign:" + sign);
            return params;
        } catch (Exception e) {
            Log.e("QGHttpRequestUtils", e.getMessage());
            QGLog.LogException(e);
            return null;
        }
    }

    /**
     * Produces key=value pairs joined by &, with values URL-encoded as UTF-8 and keys appended
     * unchanged, e.g. {sv=v2} gives "sv=v2". Pair order follows the map's iteration order.
     */
    public static StringBuffer encodeUrlParams(Map<String, String> params) {
        StringBuffer sb = new StringBuffer();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(URLEncoder.encode(entry.getValue(), "utf-8"));
                sb.append("&");
            }

            // Removes the trailing &. On an empty map this throws and the exception is swallowed,
            // so an empty buffer is returned; an exception inside the loop likewise returns what
            // was appended so far.
            sb.deleteCharAt(sb.length() - 1);
        } catch (Exception e) {

        }
        return sb;
    }


    /**
     * Reads the whole stream, closes it, and parses the text as a JSON object; returns null for an
     * empty body or for text that is not a JSON object.
     */
    public static JSONObject parseResponse(InputStream inputStream) {
        ByteArrayOutputStream jsonOut = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int len = 0;// 每次读取的长度

        try {
            // Copies in 1024-byte chunks; a read error is only printed, and whatever arrived
            // before it is still parsed.
            while ((len = inputStream.read(buffer)) != -1) {// 循环从输入流读取
                jsonOut.write(buffer, 0, len);// 将读取的数据写到输出流中
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        String result = new String(jsonOut.toByteArray());


        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            jsonOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d("QGNetWorkImpl", "result===" + result);

        // Whether or not the text contains "result", non-empty text is trimmed and parsed the same
        // way.
        if (!TextUtils.isEmpty(result) && result.contains("result")) {
            try {
                JSONObject responseObj = new JSONObject(result.trim());
                return responseObj;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else if (!TextUtils.isEmpty(result) && !result.contains("result")) {
            try {
                JSONObject responseObj = new JSONObject(result.trim());
                return responseObj;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }

    }
}
