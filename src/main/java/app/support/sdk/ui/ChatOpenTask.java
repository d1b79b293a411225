package app.support.sdk.ui;

import android.app.Activity;
import android.content.Intent;

import app.chat.SdkUtils;
import com.ljoy.chatbot.ChatMainActivity;
import elva.window.AppState;

/**
 * Opens the chat screen for the given agent and bot session; run on the host activity's thread.
 */
public class ChatOpenTask implements Runnable {
    public final String agentId;
    public final String botId;

    public ChatOpenTask(String agentId, String botId) {
        this.agentId = agentId;
        this.botId = botId;
    }

    @Override
    public void run() {
        Activity activity = SdkUtils.getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, ChatMainActivity.class);
            intent.putExtra("showType", 0);
            intent.putExtra("agentId", agentId);
            intent.putExtra("botId", botId);
            // The chat reads it again for showType 0 (ChatSettings.isEnabled, the "talk to an agent" hint).
            intent.putExtra("showConversationFlag", AppState.instance.chatInfo.showConversationFlag);
            activity.startActivity(intent);
        }
    }
}
