/*
 * Runnable that reads a string resource from the owner's activity and passes it to
 * HXSDKHandle.HXAppSdkRegisterBefore. ZlSdkManager.login posts it to the GL thread.
 */
package app.sdk;

import com.ixsaza.HXSDKHandle;
import com.zsupperbattle.gp.R;

public class RegisterBeforeTask implements Runnable {

    public final ZlSdkManager owner;

    public RegisterBeforeTask(final ZlSdkManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String eventStr = owner.activity.getString(R.string.HXZAppSdkRegisterBefore);
        HXSDKHandle.HXAppSdkRegisterBefore(eventStr, 1.0F);
    }
}
