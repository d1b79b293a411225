/*
 * Posts a "like" feedback entry for one FAQ as JSON over HTTPS and reacts to the reply. submitLike
 * builds the URL from the configured game id, takes player and app identity from the shared
 * AppState, and returns the response body, or "" on any failure. run, called on a background
 * thread, parses the reply's "flag" field, shows the result through DialogManager and dismisses
 * the dialog on success.
 */
package app.faq.feedback;

import android.text.TextUtils;

import elva.util.CommonUtil;
import elva.window.AppState;
import elva.window.DialogManager;
import app.facade.AppSettings;
import app.faq.response.ChatTitleInfo;
import app.mqtt.topic.ChatSettings;
import app.ui.HttpPoster;

import org.json.JSONObject;

public class FeedbackLikeTask implements Runnable {
    public String faqId;
    public String message;
    public String playerQuestion;

    public FeedbackLikeTask(String faqId, String message, String playerQuestion) {
        this.faqId = faqId;
        this.message = message;
        this.playerQuestion = playerQuestion;
    }

    public final String submitLike() {
        String gameId = ChatSettings.gameId;
        // A null or empty game id falls back to the fixed help-desk host.
        if (CommonUtil.isNullOrEmpty(gameId)) {
            gameId = "helpdesk.example";
        }
        StringBuilder urlBuilder = new StringBuilder("https://");
        urlBuilder.append(gameId)
                .append("/elva/api/faqfeedback/like");

        AppState appState = AppState.Holder.instance;
        ChatTitleInfo titleInfo = appState.titleInfo;
        String userId = appState.chatInfo.userId;
        // With no chat user id, the default player's value is sent instead; a missing name becomes
        // "anonymous".
        if (CommonUtil.isNullOrEmpty(userId)) {
            userId = AppState.Holder.instance.defaultPlayer.value;
        }
        String playerName = AppState.Holder.instance.chatInfo.userName;
        if (CommonUtil.isNullOrEmpty(playerName)) {
            playerName = "anonymous";
        }

        try {
            JSONObject jsonObject = new JSONObject();
            // Integer.valueOf throws on a non-numeric or null FAQ id; the catch below then returns
            // "".
            jsonObject.put("FaqId", Integer.valueOf(faqId));
            jsonObject.put("Language", AppSettings.getInstance().getLanguage());
            jsonObject.put("AppId", titleInfo.getAppId());
            jsonObject.put("Platform", 2);
            jsonObject.put("Message", message);
            jsonObject.put("SdkVersion", "1.5.1");
            jsonObject.put("sdkVersionDetail", "1.5.1.0");
            jsonObject.put("PlayerId", userId);
            jsonObject.put("PlayerName", playerName);
            jsonObject.put("PlayerQuestion", playerQuestion);

            HttpPoster poster = new HttpPoster(urlBuilder.toString());
            poster.postJson(jsonObject);
            return poster.readResponse();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void run() {
        try {
            String response = submitLike();
            // An empty reply ends the task without showing any result.
            if (TextUtils.isEmpty(response)) {
                return;
            }
            JSONObject json = new JSONObject(response);
            // optBoolean returns false when "flag" is absent or is not a boolean, so such a reply
            // is shown as a failure.
            boolean success = json.optBoolean("flag");
            DialogManager.getInstance().showResult(success);
            // The dialog closes only on success, so the user can retry after a failure.
            if (success) {
                DialogManager.getInstance().dismissDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
