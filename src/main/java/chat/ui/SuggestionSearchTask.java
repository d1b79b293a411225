/*
 * Looks up FAQ suggestions for what the user typed and shows at most three in the owner's
 * suggestion list, hiding the list when there is nothing to show.
 */
package chat.ui;

import android.view.View;

import app.chat.sdk.adapter.MessageAdapter;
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
            // Empty input, or input whose length equals pendingCount (set when a suggestion was
            // picked), hides the list without searching.
            if (CommonUtil.isNullOrEmpty(query) || query.length() == owner.pendingCount) {
                owner.faqList.setVisibility(View.GONE);
                return;
            }

            MessageAdapter.lastQuery = query;
            owner.entries = owner.session.search(query);

            if (owner.entries == null || owner.entries.size() <= 0) {
                owner.faqList.setVisibility(View.GONE);
                return;
            }

            owner.faqList.setVisibility(View.VISIBLE);
            // Duplicates are removed before trimming. For example, five hits with one repeat
            // become four, then three.
            CommonUtil.removeDuplicates(owner.entries);
            owner.entries = CommonUtil.limitToThree(owner.entries);
            owner.chatHelper.setItems(owner.entries);
            owner.faqList.setAdapter(owner.chatHelper);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
