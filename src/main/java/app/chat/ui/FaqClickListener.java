/*
 * Routes a click on a FAQ entry to the shared FAQActivity held in SdkUtils. A FaqBasicRecord opens
 * by its question: as a section when unresolved, or as a parent section when resolved. A ChatItem
 * opens by its id. With no activity, or with any other item type, the click does nothing.
 */
package app.chat.ui;

import android.util.Log;
import android.view.View;

import app.chat.SdkUtils;
import app.faq.model.ChatItem;
import app.faq.model.FaqBasicRecord;
import app.faq.model.FaqItem;
import com.ljoy.chatbot.FAQActivity;

public class FaqClickListener implements View.OnClickListener {

    public final FaqItemView entry;

    public FaqClickListener(FaqItemView entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View view) {

        // Read at click time instead of being stored, so the static field's current value decides
        // whether anything opens.
        FAQActivity chatActivity = SdkUtils.faqActivity;
        if (null == chatActivity) {
            return;
        }

        FaqItem item = this.entry.section;

        if (item instanceof FaqBasicRecord) {

            FaqBasicRecord faqBasicRecord = (FaqBasicRecord) item;
            if (!faqBasicRecord.resolved) {
                chatActivity.openSection(faqBasicRecord.question);
                return;
            }
            Log.e("Elva", new StringBuilder("ParentSection: ").append(faqBasicRecord.answer).toString());
            chatActivity.openParentSection(faqBasicRecord.question);
            return;
        }

        if (item instanceof ChatItem) {
            ChatItem chatItem = (ChatItem) item;
            Log.e("Elva", new StringBuilder("faqId: ").append(chatItem.id).toString());
            chatActivity.openFaq(chatItem.id);
        }
    }
}
