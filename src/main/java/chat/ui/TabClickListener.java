/*
 * Switches tabs on click. It reads the tab index from the clicked view, updates the action buttons
 * and moves the ViewPager to that page.
 */
package chat.ui;

import android.view.View;

/**
 * 作用: Tab 点击监听器
 */
public class TabClickListener implements View.OnClickListener {

    public final ClassifyFragment owner;

    public TabClickListener(ClassifyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Every tab view must carry an Integer tag, or the cast fails.
        int tabIndex = (int) v.getTag();
        owner.currentIndex = tabIndex;
        owner.updateActionButtons(owner.currentIndex);
        owner.viewPager.setCurrentItem(tabIndex);
    }
}
