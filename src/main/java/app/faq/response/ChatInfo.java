/*
 * Holds the identity and session strings of the current chat user and device. It answers two
 * questions: whether the metadata JSON asks for another welcome text, and whether a user id has
 * been set. setUserId replaces a blank id with the shared default player's value.
 */
package app.faq.response;

import org.json.JSONException;
import org.json.JSONObject;

import elva.util.CommonUtil;
import elva.window.AppState;

public class ChatInfo {
    public String metadataJson;
    public String userId;
    public String deviceId;
    public String accessToken;
    public String nonce;
    public String signature;
    public String timestamp;
    public String playerName;
    public String serverUrl;
    public String userName;
    public String serverId;
    public String customData;
    public String parseId;
    public String parseRegisterId;
    public String showConversationFlag;
    public String channel;
    public String memberFlag;
    public String deviceToken;
    public String sessionId;
    public String botId;

    public boolean hasAnotherWelcomeText() {
        // Null or empty metadata returns false without parsing.
        if (CommonUtil.isNullOrEmpty(metadataJson)) {
            return false;
        }
        try {
            // Only the key's presence counts; {"hs-custom-metadata":{"anotherWelcomeText":""}}
            // returns true.
            JSONObject customMetadata = new JSONObject(metadataJson)
                    .optJSONObject("hs-custom-metadata");
            return customMetadata != null && customMetadata.has("anotherWelcomeText");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setUserId(String userId) {
        // A null or empty id is replaced with AppState's default player value, so isInitialized
        // becomes true after this call unless that value is also blank.
        if (!CommonUtil.isNullOrEmpty(userId)) {
            this.userId = userId;
        } else {
            this.userId = AppState.Holder.instance.defaultPlayer.value;
        }
    }

    /**
     * True once the game has given a user id.
     */
    public boolean isInitialized() {
        return !CommonUtil.isNullOrEmpty(userId);
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
