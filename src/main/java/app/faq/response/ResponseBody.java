/*
 * Holds a response's title, subtitle, footer and item count, along with a list of numbered text
 * items.
 */
package app.faq.response;

import java.util.List;

public class ResponseBody {
    public String title;
    public String subtitle;
    public String footer;
    public int itemCount;
    public List<ResponseItem> items;

    /**
     * items is not set here and stays null until a caller assigns a list; itemCount is kept
     * separately from that list.
     */
    public ResponseBody(String title, String subtitle, String footer, String detail, int itemCount) {
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
        this.itemCount = itemCount;
    }

    /**
     * Pairs a numeric id with its display text.
     */
    public static class ResponseItem {
        public int itemId;
        public String itemText;

        public ResponseItem() {}

        public ResponseItem(int itemId, String itemText) {
            this.itemId = itemId;
            this.itemText = itemText;
        }
    }
}
