/*
 * Parses a debug string of key=value pairs joined by & into a shared static JSONObject, which
 * getDebugInfo and getInfoByKeyValue read by key. A midas_release=false pair also clears
 * midasRelease. Nothing resets the map or the flag, so repeated calls merge, later keys overwrite
 * earlier ones, and the flag stays false once cleared.
 */
package com.teltario;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugTool
{
    public static JSONObject debugInfo = new JSONObject();

    public static boolean midasRelease = true;

    /** 根据键获取对应值 */
    public static String getDebugInfo(String key)
    {
        // A null or empty key returns "" without a lookup, and optString also gives "" for a
        // missing key.
        if (null == key || "".equals(key)) return "";
        return debugInfo.optString(key, "");
    }
    public static String getInfoByKeyValue(String key){
        return getDebugInfo(key);
    }

    public static boolean getMidasRelease() {
        return midasRelease;
    }

    public static void setDebugInfo(String debugString)
    {
        if (null == debugString) return;
        String[] parts = debugString.split("&");
        try {
            for (String part : parts) {
                // The -1 limit keeps a trailing empty value, so "a=" gives ["a",""]. "a=b=c" gives
                // three pieces, and only "b" is stored.
                String[] keyValue = part.split("=", -1);
                if (keyValue.length < 2) continue;
                if("midas_release".equals(keyValue[0]) && "false".equals(keyValue[1])){
                    midasRelease = false;
                }
                // A part without "=" is skipped; an empty value is stored as "".
                debugInfo.put(keyValue[0], keyValue[1]);
            }

            Log.d("DebugTool", "debugInfo: " + debugInfo.toString());
        } catch (JSONException ex) {
            Log.e("DebugTool", "set debug info error");
            ex.printStackTrace();
        }
    }
}
