// Stand-in for the native game's result receiver com.utils.core.SDKCallbackPatch.callback.
package host;

import com.utils.core.SDKCallbackPatch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SDKCallbackPatch.class)
public class ShadowSDKCallbackPatch {
    @Implementation
    public static void callback(int code, String msg) {
        NativeGame.record("callback(" + code + ", " + msg + ")");
    }
}
