/*
 * Pairs a FAQ item with its context for click handling. label is static, so one value is shared by
 * every instance.
 */
package app.chat.ui;

import android.content.Context;

import app.faq.model.FaqItem;

public class FaqItemView {

    public Context context;
    public FaqItem section;
    public static String label = "";

    public FaqItemView(Context context, FaqItem section) {
        this.context = context;
        this.section = section;
    }
}
