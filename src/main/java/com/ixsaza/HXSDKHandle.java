/*
 * Declares static native hooks for app start, role choice, entering the main scene, and the before
 * and after stages of splash, loading, SDK init and SDK registration. Each hook returns an int
 * status, except isHXAppEnabled, which returns a boolean. Of these, ValteRixActivity calls only
 * HXAppInit, and it runs that call on the GL thread.
 */
package com.ixsaza;

public class HXSDKHandle {
    // 返回值:是否打开渠道
     public static native boolean isHXAppEnabled();

     // 应用初始化
     public static native int HXAppInit();

     // 选择角色
     public static native int HXAppSelectRole(String role, int serverId);

     /**
      * Takes a single string and returns an int status, like the other hooks.
      */
     public static native int HXAppChongqian(String persionalitymsg);

     // 进入游戏主界面
     public static native int HXAppEnterMainScene(String mido);

     //闪屏之前调用
     public static native int HXAppSplashBefore(String mido,int type);
      
     //闪屏之后调用
     public static native int HXAppSplashLater(String mido);
     
     //loading之前调用
     public static native int HXAppLoadingBefore(String mido, float type);
     
     //loading之后调用
     public static native int HXAppLoadingLater(String mido);
     
     //游戏sdk初始化之前调用
     public static native int HXAppSdkInitBefore(String mido, float type);
     
     //游戏sdk初始化之后调用
     public static native int HXAppSdkInitLater(String mido);
     
     //游戏sdk注册之前调用
     public static native int HXAppSdkRegisterBefore(String mido, float type);
     
     //游戏sdk注册之后调用
     public static native int HXAppSdkRegisterLater(String mido);
}
