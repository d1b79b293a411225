// Stand-in for the native library behind com.ixsaza.HXSDKHandle: records each call, returns 0.
package host;

import com.ixsaza.HXSDKHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(HXSDKHandle.class)
public class ShadowHXSDKHandle {
    private static int call(String call) {
        NativeGame.record(call);
        return 0;
    }

    @Implementation public static boolean isHXAppEnabled() { return call("isHXAppEnabled()") != 0; }
    @Implementation public static int HXAppInit() { return call("HXAppInit()"); }
    @Implementation public static int HXAppSelectRole(String role, int serverId) { return call("HXAppSelectRole(" + role + ", " + serverId + ")"); }
    @Implementation public static int HXAppChongqian(String msg) { return call("HXAppChongqian(" + msg + ")"); }
    @Implementation public static int HXAppEnterMainScene(String mido) { return call("HXAppEnterMainScene(" + mido + ")"); }
    @Implementation public static int HXAppSplashBefore(String mido, int type) { return call("HXAppSplashBefore(" + mido + ", " + type + ")"); }
    @Implementation public static int HXAppSplashLater(String mido) { return call("HXAppSplashLater(" + mido + ")"); }
    @Implementation public static int HXAppLoadingBefore(String mido, float type) { return call("HXAppLoadingBefore(" + mido + ", " + type + ")"); }
    @Implementation public static int HXAppLoadingLater(String mido) { return call("HXAppLoadingLater(" + mido + ")"); }
    @Implementation public static int HXAppSdkInitBefore(String mido, float type) { return call("HXAppSdkInitBefore(" + mido + ", " + type + ")"); }
    @Implementation public static int HXAppSdkInitLater(String mido) { return call("HXAppSdkInitLater(" + mido + ")"); }
    @Implementation public static int HXAppSdkRegisterBefore(String mido, float type) { return call("HXAppSdkRegisterBefore(" + mido + ", " + type + ")"); }
    @Implementation public static int HXAppSdkRegisterLater(String mido) { return call("HXAppSdkRegisterLater(" + mido + ")"); }
}
