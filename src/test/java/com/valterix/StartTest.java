package com.valterix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.teltario.Wrapper;
import com.utils.core.SDKUtils;

import host.GameHost;
import host.NativeGame;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    @Test
    public void launchRunsApplicationSplashAndGameActivity() {
        NativeGame.calls.clear();
        GameHost host = new GameHost();
        Activity game = host.launch();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ValteRixApplication);
        assertSame(app, SDKUtils.app);
        assertTrue(game instanceof ValteRixActivity);
        assertEquals(1, host.activities.size());
        assertEquals(2047, shadowOf(game).getLastRequestedPermission().requestCode);
        assertSame(game, Wrapper.getInstance().m_app_activity);
        assertSame(game, SDKUtils.activity);
        assertTrue(NativeGame.calls.contains("HXAppInit()"));
        SDKUtils.getCallbacker().finish(5, "bye");
        assertTrue(NativeGame.calls.contains("callback(5, bye)"));
    }

    @Test
    public void refusedStorageLeadsThroughSettingsUntilAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class, launch).setup();
        Splash splash = controller.get();
        int[] denied = {PackageManager.PERMISSION_DENIED};
        ShadowActivity.PermissionsRequest previous = null;
        for (int refusal = 0; refusal < 2; refusal++) {
            ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
            assertNotSame(previous, asked);
            assertEquals(32767, asked.requestCode);
            previous = asked;
            splash.onRequestPermissionsResult(32767, STORAGE, denied);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertFalse(shadowOf(dialog).isCancelable());
            assertEquals("Storage access needed", shadowOf(dialog).getTitle());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent settings = shadowOf(splash).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            assertEquals("package:com.zsupperbattle.gp", settings.getDataString());
            if (refusal == 1) {
                shadowOf(app).grantPermissions(STORAGE);
            }
            controller.pause().resume();
        }
        assertEquals(ValteRixActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
