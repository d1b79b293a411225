/*
 * Runnable that passes its stored view to the host ViewListener's handleView, so that call can be
 * posted or queued for later.
 */
package ads.nativead.render;

import android.view.View;

public final class ViewRunnable implements Runnable {
    public final ViewListener host;
    public final View view;

    public ViewRunnable(ViewListener host, View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public final void run() {
        this.host.handleView(this.view);
    }
}
