package chat.ui;

import android.view.View;

import chatbot.sdk.core.adapter.MessageAdapter;
import elva.util.CommonUtil;

/**
 * 作用: 建议搜索任务 - 根据用户输入搜索相关 FAQ
 */
public class SuggestionSearchTask implements Runnable {

    public final ChatFragment owner;
    public final String query;

    public SuggestionSearchTask(ChatFragment owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public void run() {
        try {
            // Blank input, or input whose length equals pendingCount (text just filled in from a
            // FAQ click), hides the list without searching.
            if (CommonUtil.isNullOrBlank(query) || query.length() == owner.pendingCount) {
                owner.faqList.setVisibility(View.GONE);
                return;
            }

            MessageAdapter.lastQuery = query;
            owner.itemList = owner.session.search(query);

            // A null or empty result hides the list.
            if (owner.itemList == null || owner.itemList.size() <= 0) {
                owner.faqList.setVisibility(View.GONE);
                return;
            }

            owner.faqList.setVisibility(View.VISIBLE);
            // Duplicates are removed before trimming to the first three, so removed entries do not
            // use up those slots.
            CommonUtil.removeDuplicateTags(owner.itemList);
            owner.itemList = CommonUtil.takeFirstThree(owner.itemList);
            owner.chatHelper.setItems(owner.itemList);
            owner.faqList.setAdapter(owner.chatHelper);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
