/*
 * Decides when the fragment shows its red dot and its "go to" hint, based on the given mode and
 * the owner's current state. It runs under a catch that only prints errors.
 */
package chat.ui;

import android.view.View;

import app.mqtt.topic.ChatSettings;
import elva.util.CommonUtil;

/**
 * 作用: 模式变化时处理 Hint 显示的 Runnable
 */
public class ModeChangeRunnable implements Runnable {

    public final ChatFragment owner;
    public final int mode;

    public ModeChangeRunnable(ChatFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            // The red dot shows only in mode 3 while conversationText is visible. Every other case
            // hides it.
            if (mode == 3 && owner.conversationText.getVisibility() == View.VISIBLE) {
                owner.redDotIcon.setVisibility(View.VISIBLE);
            } else {
                owner.redDotIcon.setVisibility(View.GONE);
            }

            // In mode 0 with a handover due, the hint is shown and the conversation is entered
            // asynchronously. Neither of the other branches then runs.
            if (mode == 0 && ChatFragment.checkHandOver(owner)) {
                owner.showGotoHint();

                owner.enterConversationAsync();

            } else if (owner.isWaiting && owner.faqButton.getVisibility() != View.VISIBLE && ChatSettings.isEnabled) {
                if (owner.hasBotReply) {
                    if (CommonUtil.isSettingEnabled() || owner.shouldHandOver() || mode == 3) {
                        owner.showGotoHint();
                    } else {
                        //hide hint
                        ChatFragment.hideHints(owner);
                    }
                } else {
                    owner.showGotoHint();
                }
            } else {
                //hide hint
                ChatFragment.hideHints(owner);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
