package app.dau.init;

import android.app.Activity;

import app.chat.SdkUtils;
import app.facade.SectionFacade;
import app.faq.model.ChatItem;
import chat.ui.ChatFragment;

import com.ljoy.chatbot.ChatMainActivity;

import java.util.Map;

/**
 * Completes a bot reply whose url2 points at an FAQ: the FAQ's title and answer come from the
 * local FAQ store; then the reply goes to the open chat screens on the main thread.
 */
public class ChatSsiTask implements Runnable {
    public final Map<String, String> messageMap;

    public ChatSsiTask(Map<String, String> messageMap) {
        this.messageMap = messageMap;
    }

    @Override
    public void run() {
        ChatItem faq = new SectionFacade().getSection(messageMap.get("url2Id"));
        if (faq != null) {
            messageMap.put("url2Title", faq.question);
            messageMap.put("url2Content", faq.answer);
        }
        Activity activity = SdkUtils.getCurrentActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatMainActivity chatActivity = SdkUtils.chatActivity;
                if (chatActivity != null) {
                    chatActivity.addBotMessages(messageMap, null);
                }
                ChatFragment fragment = SdkUtils.overlayView;
                if (fragment != null) {
                    fragment.addBotMessages(messageMap, null);
                }
            }
        });
    }
}
