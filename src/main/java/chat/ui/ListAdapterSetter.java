package chat.ui;

import android.view.View;

import app.chat.MessageListAdapter;

/**
 * 作用: 设置消息列表适配器
 */
public class ListAdapterSetter implements Runnable {

    public final ChatFragment owner;

    public ListAdapterSetter(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.rewardIcon.setVisibility(View.GONE);
            // The reward icon is hidden and a new adapter is built from pendingMessages each time
            // this runs. The last message is then selected.
            owner.messageList.setAdapter(new MessageListAdapter(owner.getActivity(), owner.pendingMessages));
            owner.messageList.setSelection(owner.pendingMessages.size() - 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
