/*
 * Runnable that reports a load failure with code 1 to the notifier held by the owner's loader.
 */
package ads.nativead.render;

import android.os.RemoteException;

import elva.util.CommonUtil;

public final class FailedLoadNotifier implements Runnable {
    public final AdHolder owner;

    public FailedLoadNotifier(AdHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The listener may be unset, and then nothing is reported; a RemoteException from the call
        // is logged, not rethrown.
        Notifier notifier = this.owner.loader.listener;
        if (notifier != null) {
            try {
                notifier.onAdFailedToLoad(1);
            } catch (RemoteException e) {
                CommonUtil.logErrorWithThrowable("Could not notify onAdFailedToLoad event.", e);
            }

        }
    }
}
