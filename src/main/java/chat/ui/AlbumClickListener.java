package chat.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Album button: picks an image from the gallery; the result comes back to the fragment as
 * request 1.
 */
public class AlbumClickListener implements View.OnClickListener {
    public final ChatFragment owner;

    public AlbumClickListener(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }
}
