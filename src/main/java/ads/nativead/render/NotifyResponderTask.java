/*
 * When run, calls respond on the owner's mh field, and does nothing if that field is null.
 */
package ads.nativead.render;

import com.google.android.gms.internal.ads.zzaov;

public final class NotifyResponderTask implements Runnable {
    public final zzaov owner;

    public NotifyResponderTask(zzaov owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.mh != null) {
            this.owner.mh.respond();
        }
    }
}
