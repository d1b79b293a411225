/*
 * Orders FaqItem objects by matchCount from highest to lowest, so a sort puts the best matches
 * first; equal counts compare as 0.
 */
package app.ui;

import java.util.Comparator;

import app.faq.model.FaqItem;

public final class DescendingComparator implements Comparator {
    public int compare(Object o, Object o2) {
        FaqItem item1 = (FaqItem) o;
        FaqItem item2 = (FaqItem) o2;
        int order1 = item1.matchCount;
        int order2 = item2.matchCount;
        if (order1 < order2) return 1;
        if (order1 == order2) return 0;
        return -1;
    }
}
