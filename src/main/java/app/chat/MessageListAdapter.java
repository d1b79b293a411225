package app.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import app.chat.ui.BaseItemView;
import app.chat.ui.DefaultItemView;
import app.chat.ui.ImageItemView;
import app.chat.ui.LeftMessageView;
import app.chat.ui.TextItemView;
import app.faq.response.ChatMessage;

/**
 * Chat rows: the user's messages on the right (0), bot and agent messages on the left (1), the
 * rating row (10), and anything else as centred text.
 */
public class MessageListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<ChatMessage> messages;

    public MessageListAdapter(Context context, ArrayList<ChatMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage message = messages.get(position);
        BaseItemView row;
        if (message.voice == 0) {
            row = new ImageItemView(context, message);
        } else if (message.voice == 1) {
            row = new LeftMessageView(context, message);
        } else if (message.voice == 10) {
            row = new TextItemView(context, message);
        } else {
            row = new DefaultItemView(context, message);
        }
        row.bind();
        return row.rootLayout;
    }
}
