package com.ljoy.chatbot;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.chat.SdkUtils;
import app.chat.ui.FaqClickListener;
import app.chat.ui.FaqItemView;
import app.facade.SectionFacade;
import app.faq.model.ChatItem;
import app.faq.model.FaqItem;
import app.mqtt.topic.ChatSettings;
import com.helpdesk.app.web.HostActivityHolder;

/**
 * The FAQ browser: the menu of sections, a parent section's sections, a section's FAQs; a FAQ
 * opens its page. Rows are FaqItemViews clicked through FaqClickListener.
 */
public class FAQActivity extends Activity {
    public ListView listView;
    public List<FaqItem> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkUtils.faqActivity = this;
        SdkUtils.currentActivity = this;
        listView = new ListView(this);
        listView.setAdapter(new RowAdapter());
        setContentView(listView);
        reloadFaqs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (SdkUtils.faqActivity == this) {
            SdkUtils.faqActivity = null;
        }
        if (SdkUtils.currentActivity == this) {
            SdkUtils.currentActivity = null;
        }
    }

    public void reloadFaqs() {
        SectionFacade facade = new SectionFacade();
        if (facade.checkReady()) {
            show(facade.repo.getMenu());
        }
    }

    public void openParentSection(String parentSectionId) {
        SectionFacade facade = new SectionFacade();
        if (facade.checkReady()) {
            show(facade.repo.getSectionList(parentSectionId));
        }
    }

    public void openSection(String sectionId) {
        show(new SectionFacade().getSectionList(sectionId));
    }

    public void openFaq(String faqId) {
        HostActivityHolder.openUrl(ChatSettings.buildFaqUrl(faqId), null, "", "FromFAQ", 0, 2);
    }

    public void show(final List<? extends FaqItem> items) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rows.clear();
                if (items != null) {
                    rows.addAll(items);
                }
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    public class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(FAQActivity.this);
            FaqItem item = rows.get(position);
            row.setPadding(32, 28, 32, 28);
            row.setText(item instanceof ChatItem ? item.question : item.answer);
            row.setOnClickListener(new FaqClickListener(new FaqItemView(FAQActivity.this, item)));
            return row;
        }
    }
}
