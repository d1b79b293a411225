// Stand-in for the native side of org.cocos2dx.lib.PCNetWorkHelper: receives the network status.
package host;

import org.cocos2dx.lib.PCNetWorkHelper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PCNetWorkHelper.class)
public class ShadowPCNetWorkHelper {
    @Implementation
    public void nativeUpdateNetworkStatus(String netWorkType) {
        NativeGame.record("nativeUpdateNetworkStatus(" + netWorkType + ")");
    }
}
