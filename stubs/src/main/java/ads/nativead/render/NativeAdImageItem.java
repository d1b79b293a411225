// Stand-in for an ads SDK internal that no registry serves under this name: native ad image list item.
package ads.nativead.render;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class NativeAdImageItem extends NativeAdImage {
    public NativeAdImageItem(Drawable drawable, Uri uri) {
        super(drawable, uri);
    }
}
