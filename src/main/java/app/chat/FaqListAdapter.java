/*
 * Backs a ListView of FAQ entries for one section. The constructor loads the section's ChatItem
 * list once from FaqFacade. getView binds each item's question, update date and thumbnail into a
 * recycled row, and a row click posts a ReportRunnable with the item's id onto the owning
 * FaqFragment's UI thread. When the store is not ready, the list stays null and the adapter
 * reports zero rows.
 */
package app.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.facade.FaqFacade;
import app.faq.model.ChatItem;
import chat.ui.FaqFragment;
import chat.ui.ReportRunnable;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import elva.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FaqListAdapter extends BaseAdapter {

    public Context context;
    public List<ChatItem> items;
    /**
     * Receives row clicks; when it is null, clicks do nothing.
     */
    public FaqFragment callback;

    public FaqListAdapter(Context context, String faqId, FaqFragment callback) {
        this.context = context;
        this.callback = callback;

        // Stays null unless checkReady succeeds, so getCount and getView must both handle a null
        // list.
        List<ChatItem> topChatItems = null;

        FaqFacade faqFacade = new FaqFacade();
        if (faqFacade.checkReady()) {
            topChatItems = faqFacade.faqStore.getFaqBySection(faqId);
        }

        this.items = topChatItems;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so an unready store shows an empty list instead of
        // failing.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are only positions, so they change whenever the list contents change.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup paret) {
        if (this.items == null) {
            return null;
        }

        ViewHolder viewHolder = null;
        // View holder pattern: a new row is inflated and its child views are looked up once, then
        // the holder is kept in the view's tag so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the row layout's root layout parameters are not
            // resolved against the ListView.
            convertView = LayoutInflater
                    .from(context)
                    .inflate(CommonUtil.getLayoutId(context, "ab_op_list_item_layout"), null);

            viewHolder.itemLayout = (LinearLayout) convertView
                    .findViewById(CommonUtil.getResourceId(convertView.getContext(), "id", "ll_op_listview_item"));

            viewHolder.titleText = (TextView) convertView
                    .findViewById(CommonUtil.getResourceId(convertView.getContext(), "id", "elva_card_title"));

            viewHolder.dateText = (TextView) convertView
                    .findViewById(CommonUtil.getResourceId(convertView.getContext(), "id", "elva_card_date"));

            viewHolder.thumbImage = (ImageView) convertView
                    .findViewById(CommonUtil.getResourceId(convertView.getContext(), "id", "elva_card_img"));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.titleText.setText(this.items.get(position).question);
        // lastUpdateTime is read as epoch milliseconds in text and shown as a local date, e.g. "0" gives
        // "1970-01-01" in UTC. Text that is not a number throws NumberFormatException, which is
        // not caught here.
        if (!CommonUtil.isNullOrEmpty(this.items.get(position).lastUpdateTime)) {
            long time = Long.parseLong(this.items.get(position).lastUpdateTime);
            Date d = new Date(time);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            viewHolder.dateText.setText(sf.format(d));
        }

        String url = this.items.get(position).imgUrl;
        // The thumbnail is fetched asynchronously by the shared ImageLoader with memory and disk
        // caching. Any exception while starting the load is printed, and the row is still
        // returned.
        if (!CommonUtil.isNullOrEmpty(this.items.get(position).imgUrl)) {
            if (!TextUtils.isEmpty(url)) {
                try {
                    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                    builder.cacheInMemory(true);
                    builder.cacheOnDisk(true);
                    DisplayImageOptions option = builder.build();

                    ImageLoader.getInstance().displayImage(url, viewHolder.thumbImage, option, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!CommonUtil.isNullOrEmpty(this.items.get(position).lastUpdateTime)) {
                long time = Long.parseLong(this.items.get(position).lastUpdateTime);
                Date d = new Date(time);
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                viewHolder.dateText.setText(sf.format(d));
            }
        }

        // A new listener is set on every bind so the captured position matches the item this
        // recycled row currently shows.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FaqFragment fragment = FaqListAdapter.this.callback;
                if (fragment != null) {
                    String sectionId = items.get(position).id;
                    // Once the fragment is detached, getActivity returns null and the click is
                    // dropped.
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().runOnUiThread(new ReportRunnable(fragment, sectionId));
                    }
                }
            }
        });

        return convertView;
    }


    /**
     * Cached child views of one row, stored as that row's tag.
     */
    public static class ViewHolder {
        public LinearLayout itemLayout;
        public TextView titleText;
        public TextView dateText;
        public ImageView thumbImage;
    }
}
