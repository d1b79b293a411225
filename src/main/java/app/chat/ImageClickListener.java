package app.chat;

import android.graphics.Bitmap;
import android.view.View;

import chat.ui.ChatFragment;

/**
 * Tapping a chat image shows it full screen in the chat's photo view (PhotoClickListener hides it
 * again).
 */
public class ImageClickListener implements View.OnClickListener {
    public final Bitmap bitmap;
    public final int width;
    public final int height;
    public final String path;

    public ImageClickListener(Bitmap bitmap, int width, int height, String path) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        ChatFragment fragment = SdkUtils.getChatFragment();
        if (fragment == null || bitmap == null) {
            return;
        }
        fragment.photoView.setImageBitmap(bitmap);
        fragment.photoView.setMaxWidth(width);
        fragment.photoView.setMaxHeight(height);
        fragment.topLayout.setVisibility(View.GONE);
        fragment.bottomLayout.setVisibility(View.VISIBLE);
        fragment.photoView.setVisibility(View.VISIBLE);
    }
}
