package chat.ui;

import android.view.View;

/**
 * 作用: 发送按钮点击监听器
 */
public class SendClickListener implements View.OnClickListener {

    public final ChatFragment owner;

    public SendClickListener(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Sending is delegated to the static ChatFragment.handleSend for this owner.
        ChatFragment.handleSend(owner);
    }
}
