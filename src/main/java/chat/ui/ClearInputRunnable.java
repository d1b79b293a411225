package chat.ui;

import android.view.View;

/**
 * 作用: 清空输入并更新UI的 Runnable
 */
public class ClearInputRunnable implements Runnable {

    public final ChatFragment owner;

    public ClearInputRunnable(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // The steps run in order; if entries is null, the text and list visibility are
            // already reset when the exception is caught.
            owner.inputEdit.setText("");
            owner.faqList.setVisibility(View.GONE);
            owner.entries.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
