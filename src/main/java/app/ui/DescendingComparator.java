package app.ui;

import java.util.Comparator;

import app.faq.model.ChatItem;

public final class DescendingComparator implements Comparator {
    public int compare(Object o, Object o2) {
        ChatItem item1 = (ChatItem) o;
        ChatItem item2 = (ChatItem) o2;
        int order1 = item1.sortOrder;
        int order2 = item2.sortOrder;
        if (order1 < order2) return 1;
        if (order1 == order2) return 0;
        return -1;
    }
}
