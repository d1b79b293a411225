// Stand-in for the native side of org.cocos2dx.lua.Cocos2dxPCEditBox: receives the typed text.
package host;

import java.nio.charset.StandardCharsets;

import org.cocos2dx.lua.Cocos2dxPCEditBox;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

@Implements(Cocos2dxPCEditBox.class)
public class ShadowCocos2dxPCEditBox extends ShadowDialog {
    @Implementation
    public static void callCPPmethod(byte[] buff) {
        NativeGame.record("callCPPmethod(" + new String(buff, StandardCharsets.UTF_8) + ") on " + Thread.currentThread().getName());
    }
}
