// Stand-in for an ads SDK internal that no registry serves under this name: URL opener and main-thread handler.
package ads.nativead.render;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public final class UrlOpener {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UrlOpener() {
    }

    public static void open(Context context, Uri uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens the url; the label only names the caller in the chooser. */
    public static void open(Context context, String url, String label) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(Intent.createChooser(intent, label).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
