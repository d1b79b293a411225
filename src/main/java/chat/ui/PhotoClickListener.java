/*
 * Closes the photo preview on click by showing the top layout and hiding the bottom layout and the
 * photo view.
 */
package chat.ui;

import android.view.View;

/**
 * 作用: 照片点击监听器 - 照片视图可见时切回顶部布局
 */
public class PhotoClickListener implements View.OnClickListener {

    public final ChatFragment owner;

    public PhotoClickListener(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A click while the photo is hidden does nothing.
        if (owner.photoView.getVisibility() == View.VISIBLE) {
            owner.topLayout.setVisibility(View.VISIBLE);
            owner.bottomLayout.setVisibility(View.GONE);
            owner.photoView.setVisibility(View.GONE);
        }
    }
}
