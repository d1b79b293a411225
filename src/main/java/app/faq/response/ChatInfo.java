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

    /**
     * False for blank or unparsable metadata. True only if hs-custom-metadata has an
     * anotherWelcomeText key, whatever its value.
     */
    public boolean hasAnotherWelcomeText() {
        if (CommonUtil.isNullOrBlank(metadataJson)) {
            return false;
        }
        try {
            JSONObject customMetadata = new JSONObject(metadataJson)
                    .optJSONObject("hs-custom-metadata");
            return customMetadata != null && customMetadata.has("anotherWelcomeText");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A null or blank id is replaced by the default player's value.
     */
    public void setUserId(String userId) {
        if (!CommonUtil.isNullOrBlank(userId)) {
            this.userId = userId;
        } else {
            this.userId = AppState.Holder.instance.defaultPlayer.value;
        }
    }

    public String getAccessToken() {
        return accessToken;
    }
}
