/*
 * Dialog click handler that opens a fixed support page in the host's context. Because the button
 * index i is ignored, any button opens the page, and the platform is initialized before the URL is
 * opened.
 */
package ads.nativead.render;

import ads.api.runtime.Platform;
import android.content.DialogInterface;
import android.net.Uri;

public final class SupportLinkClickListener implements DialogInterface.OnClickListener {
    public final AdActivityHost host;

    public SupportLinkClickListener(AdActivityHost adActivityHost) {
        this.host = adActivityHost;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Platform.initialize();
        UrlOpener.open(this.host.context, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
    }
}
