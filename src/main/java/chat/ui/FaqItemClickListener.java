/*
 * Handles a tap on a suggested FAQ. It copies that entry's question into the owner's input box,
 * puts the cursor at its end, then hides and empties the suggestion list.
 */
package chat.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 作用: FAQ 列表项点击监听器
 */
public class FaqItemClickListener implements AdapterView.OnItemClickListener {

    public final ChatFragment owner;

    public FaqItemClickListener(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.entries != null && owner.entries.size() > 0) {
            String question = owner.entries.get(position).question;

            // The stored length matches what SuggestionSearchTask compares against, so filling in
            // the question does not start another search for the same text.
            owner.pendingCount = question.length();
            owner.inputEdit.setText(question);
            owner.inputEdit.setSelection(owner.pendingCount);

            owner.faqList.setVisibility(View.GONE);
            owner.entries.clear();
        }
    }
}
