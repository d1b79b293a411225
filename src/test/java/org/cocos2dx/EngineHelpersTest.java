package org.cocos2dx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.view.inputmethod.EditorInfo;

import com.teltario.DebugTool;
import com.teltario.Wrapper;

import host.GameHost;
import host.NativeGame;

import org.cocos2dx.lib.PCPlatformHelper;
import org.cocos2dx.lua.Cocos2dxPCEditBox;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class EngineHelpersTest {
    GameHost host = new GameHost();
    Activity game;

    @Before
    public void launch() {
        game = host.launch();
    }

    @Test
    public void wrapperDebugToolAndPlatformQueries() {
        Wrapper.vibrate(120);
        ShadowVibrator vibrator = shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE));
        assertTrue(vibrator.isVibrating());
        assertEquals(120, vibrator.getMilliseconds());
        Wrapper.cancelVibrate();
        assertTrue(vibrator.isCancelled());
        RuntimeEnvironment.setQualifiers("w900dp-h400dp");
        assertEquals(Wrapper.ANDROID_PHONE, Wrapper.getDeviceType());
        RuntimeEnvironment.setQualifiers("w800dp-h600dp");
        assertEquals(Wrapper.ANDROID_PAD, Wrapper.getDeviceType());

        DebugTool.midasRelease = true;
        DebugTool.setDebugInfo("server=dev&midas_release=false");
        DebugTool.setDebugInfo("channel=&verbose");
        assertEquals("dev", DebugTool.getDebugInfo("server"));
        assertEquals("false", DebugTool.getInfoByKeyValue("midas_release"));
        assertFalse(DebugTool.getMidasRelease());
        assertEquals("", DebugTool.getDebugInfo(""));
        assertEquals("", DebugTool.getDebugInfo("port"));

        assertEquals("com.zsupperbattle.gp", PCPlatformHelper.getPackageName());
        assertEquals("1.54 kB", PCPlatformHelper.formateFileSize(1536));
        assertTrue(PCPlatformHelper.getSysAvailableMemory().endsWith("B"));
        assertEquals("", PCPlatformHelper.getExternalStoragePath());
    }

    @Test
    public void networkChangesReachNativeSide() {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        NativeGame.calls.clear();
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle();
        shadowOf(cm).setActiveNetworkInfo(null);
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle();
        NativeGame.calls.removeIf(call -> !call.startsWith("nativeUpdateNetworkStatus"));
        assertEquals("[nativeUpdateNetworkStatus(mobile), nativeUpdateNetworkStatus(wifi), nativeUpdateNetworkStatus(none)]",
                NativeGame.calls.toString());
    }

    @Test
    public void editBoxSendsTypedTextOnGLThread() {
        Cocos2dxPCEditBox.showEditBox("Bob", 8, 1, "name", false);
        host.settle();
        Cocos2dxPCEditBox box = (Cocos2dxPCEditBox) ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        assertEquals("Bob", box.mInputEditText.getText().toString());
        assertEquals("name", box.mInputEditText.getHint().toString());
        box.mInputEditText.setText("Bartholomew");
        box.mInputEditText.onEditorAction(EditorInfo.IME_NULL);
        assertTrue(box.isShowing());
        box.mInputEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.settle();
        assertFalse(box.isShowing());
        assertTrue(NativeGame.calls.contains("callCPPmethod(Bartholo) on GLThread"));
    }
}
