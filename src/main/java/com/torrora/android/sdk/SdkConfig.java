package com.torrora.android.sdk;

/**
 * The SDK's global switches and the texts fetched from the backend. All start off (the normal UI,
 * SdkState.state 0); the notice and agreement are filled by their requests.
 */
public class SdkConfig {

    public static boolean useSharedPath = false;
    public static boolean sendPayAmount = false;
    public static boolean floatMenuEnabled = false;
    public static boolean isNewLayout = false;
    public static boolean useTomatoUi = false;
    public static boolean altStyle = false;
    public static boolean tomatoTheme = false;
    public static boolean confirmFieldEnabled = false;

    public static String userAgreement;
    public static Object agreementConfig;

    public static String noticeContent;
    public static int noticeShowNode;
}
