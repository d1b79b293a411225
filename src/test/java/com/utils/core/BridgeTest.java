package com.utils.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import app.sdk.DeviceInfo;
import app.sdk.ZlSdkManager;

import host.GameHost;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    GameHost host = new GameHost();
    Activity game;

    static HashMap<String, String> args(String... kv) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    static boolean logged(String tag, String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = true;
            for (String part : parts) {
                all &= item.msg.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Before
    public void launch() {
        SDKUtils.sDevDeviceID = null;
        SDKUtils.tag = "";
        game = host.launch();
    }

    @Test
    public void deviceAndPlatformQueries() throws Exception {
        JSONObject info = new JSONObject(SDKUtils.getDeviceInfo());
        for (String key : new String[] {"model", "device_id", "network", "os_version", "total_memory", "rom_size", "sdcard_size"}) {
            assertTrue(key, info.has(key));
        }
        assertEquals(DeviceInfo.getAndroidId(), info.getString("device_id"));
        SDKUtils.setDevDeviceID(args("id", "dev-7"));
        assertEquals("dev-7", SDKUtils.getDeviceID());
        assertEquals("dev-7", new JSONObject(SDKUtils.getDeviceInfo()).getString("device_id"));
        assertEquals("dev-7", new JSONObject(SDKUtils.addDeviceID("{\"uid\":\"u1\"}")).getString("deviceId"));
        assertEquals("", SDKUtils.addDeviceID("uid=u1"));
        SDKUtils.setDevDeviceID(args("id", new String(new char[0]))); // an empty id through JNI is a new String
        assertEquals(DeviceInfo.getAndroidId(), new JSONObject(SDKUtils.getDeviceInfo()).getString("device_id"));
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.forLanguageTag("zh-Hant-TW"));
            assertEquals("TW", SDKUtils.getLocaleCountry());
            assertEquals("zh-Hant", SDKUtils.getLocaleLanguage());
            Locale.setDefault(Locale.forLanguageTag("pt-BR"));
            assertEquals("BR", SDKUtils.getLocaleCountry());
            assertEquals("pt", SDKUtils.getLocaleLanguage());
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("{\"com.zsupperbattle.gp\":1}", SDKUtils.getRunTimePackageNames());
        assertEquals("gp", SDKUtils.getTAG());
        assertEquals("ShanDianNA", SDKUtils.getClientPlatform(null));
        assertEquals("1", new JSONObject(SDKUtils.getSupportedMethods(null)).getString("showCustomService"));
        assertTrue(SDKUtils.isMethodSupported("login"));
        assertFalse(SDKUtils.isMethodSupported("share"));
        assertTrue(SDKUtils.isMainProcess());
        SDKUtils.printNative("lua says hi");
        assertTrue(logged("NativeLog", "lua says hi"));
    }

    @Test
    public void quitDialogCancelKeepsGameConfirmEndsIt() {
        SDKUtils.askQuitGame();
        host.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit", shadowOf(dialog).getTitle());
        assertEquals("Do you want to quit the game?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.settle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        SDKUtils.showAskExitGame();
        host.settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void loadUrlOpensViewIntentAndRefusesEmptyUrl() {
        assertEquals("VOID", SDKUtils.loadUrl(args("url", "https://127.0.0.1/notice", "type", "1")));
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://127.0.0.1/notice", view.getDataString());
        SDKUtils.loadUrl(args("url", "market://details?id=com.zsupperbattle.gp", "type", "2"));
        assertEquals("market://details?id=com.zsupperbattle.gp", shadowOf(game).getNextStartedActivity().getDataString());
        SDKUtils.loadUrl(args("url", "", "type", "1"));
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(logged("ValteRixUtils", "loadUrl failure"));
    }

    @Test
    public void trackEventLogsPurchasesAsFacebookAppEvents() {
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        ZlSdkManager.getInstance().productId = null;
        ZlSdkManager.getInstance().paidProductId = null;
        SDKUtils.trackEvent(args("event", "weekly_card"));
        host.settle();
        assertTrue(logged("FacebookSDK.AppEvents", "PurchasedWeeklyCard", "unknown"));
        ZlSdkManager.getInstance().productId = "card30";
        SDKUtils.trackEvent(args("event", "monthly_card"));
        SDKUtils.trackEvent(args("event", "first_pay"));
        host.settle();
        assertTrue(logged("FacebookSDK.AppEvents", "PurchasedMonthlyCard", "card30"));
        assertTrue(logged("FacebookSDK.AppEvents", "PurchasedFisrtPack", "card30"));
    }
}
