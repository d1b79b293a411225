/*
 * Runnable that reads a string resource from the owner's activity and passes it to
 * HXSDKHandle.HXAppSdkInitBefore. ZlSdkManager.init posts it on the first init.
 */
package app.sdk;

import com.ixsaza.HXSDKHandle;
import com.zsupperbattle.gp.R;

public class SdkInitBeforeTask implements Runnable {

    public final ZlSdkManager owner;

    public SdkInitBeforeTask(final ZlSdkManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String eventStr = owner.activity.getString(R.string.HXXXXAppSdkInitBefore);
        HXSDKHandle.HXAppSdkInitBefore(eventStr, 2.0F);
    }
}
