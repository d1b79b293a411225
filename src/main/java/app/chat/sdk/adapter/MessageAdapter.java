package app.chat.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.faq.model.FaqItem;
import elva.util.CommonUtil;

/**
 * FAQ suggestions shown under the chat input while typing; the typed keyword is highlighted.
 */
public class MessageAdapter extends BaseAdapter {
    public static String lastQuery = "";
    public Context context;
    public List<FaqItem> items = new ArrayList<>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<FaqItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setPadding(24, 16, 24, 16);
        row.setText(CommonUtil.highlightKeyword(items.get(position).question, lastQuery));
        return row;
    }
}
