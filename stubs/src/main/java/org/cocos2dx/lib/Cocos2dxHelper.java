// Stand-in for the cocos2d-x engine's Cocos2dxHelper: hands work to the engine activity's GL thread.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static void runOnGLThread(final Runnable runnable) {
        ((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(runnable);
    }
}
