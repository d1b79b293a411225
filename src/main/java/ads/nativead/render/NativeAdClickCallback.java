/*
 * Result mapper that forwards a native ad click: it tags the click data with the ad's ads_id,
 * sends it as a handle-click message through the input, and returns an empty JSON object as an
 * already-resolved result.
 */
package ads.nativead.render;

import org.json.JSONException;
import org.json.JSONObject;

public final class NativeAdClickCallback implements ResultMapper {
    public final NativeAdContext adState;
    public final JSONObject clickData;

    public NativeAdClickCallback(NativeAdContext state, JSONObject clickData) {
        this.adState = state;
        this.clickData = clickData;
    }

    @Override
    public final TaskHolder apply(Object input) throws JSONException {
        NativeAdContext state = this.adState;
        JSONObject data = this.clickData;
        // The input must be an AdConfig, or the cast throws ClassCastException.
        MessageDispatcher dispatcher = (AdConfig) input;
        // Writes into the stored clickData itself, so repeated calls overwrite the same key.
        data.put("ads_id", state.adsId);
        dispatcher.sendMessage("google.afma.nativeAds.handleClickGmsg", data);
        return new ResolvedResult<>(new JSONObject());
    }
}
