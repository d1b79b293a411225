// Stand-in for an ads SDK internal that no registry serves under this name: native ad image.
package ads.nativead.render;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class NativeAdImage {
    public final Drawable drawable;
    public final Uri uri;

    public NativeAdImage(Drawable drawable, Uri uri) {
        this.drawable = drawable;
        this.uri = uri;
    }
}
