package app.mqtt.topic;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The JSON body of a message from the support desk. Absent keys read as null (an empty list for
 * lists).
 */
public class ApiResponse {
    public final JSONObject json;
    public final String rawJson;

    public ApiResponse(JSONObject json) {
        this.json = json;
        this.rawJson = json.toString();
    }

    public boolean hasKey(String key) {
        return json.has(key) && !json.isNull(key);
    }

    public String getString(String key) {
        return hasKey(key) ? json.opt(key).toString() : null;
    }

    public Integer getInt(String key) {
        if (!hasKey(key)) {
            return null;
        }
        try {
            return json.getInt(key);
        } catch (Exception e) {
            return null;
        }
    }

    public Long getLong(String key) {
        if (!hasKey(key)) {
            return null;
        }
        try {
            return json.getLong(key);
        } catch (Exception e) {
            return null;
        }
    }

    public ApiResponse getObject(String key) {
        JSONObject value = json.optJSONObject(key);
        if (value == null && hasKey(key)) {
            try {
                value = new JSONObject(getString(key));
            } catch (Exception e) {
                return null;
            }
        }
        return value != null ? new ApiResponse(value) : null;
    }

    public List<ApiResponse> getObjectList(String key) {
        List<ApiResponse> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        if (array == null && hasKey(key)) {
            try {
                array = new JSONArray(getString(key));
            } catch (Exception e) {
                array = null;
            }
        }
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(new ApiResponse(item));
                }
            }
        }
        return list;
    }
}
