// Stand-in for an ads SDK internal that no registry serves under this name: ad load listener.
package ads.nativead.render;

import android.os.RemoteException;

public interface Notifier {
    void onAdFailedToLoad(int errorCode) throws RemoteException;
}
