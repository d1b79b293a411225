package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.utils.core.SDKCallbackPatch;
import com.utils.core.SDKUtils;
import com.zsupperbattle.gp.R;

import app.callback.ResultCallback;
import game.analytics.Tracker;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.PCNetWorkHelper;
import org.cocos2dx.lib.PCPlatformHelper;

/**
 * The game's activity on the engine: hands itself and the result channel to SDKUtils and forwards
 * the lifecycle to it.
 */
public class AppActivity extends Cocos2dxActivity {
    public PCNetWorkHelper netWorkHelper = new PCNetWorkHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tracker.init(this, getString(R.string.ga_app_id), null, null);
        // Results of the SDK calls go back to the native game.
        SDKUtils.setCallbacker(new ResultCallback() {
            @Override
            public void finish(int errorCode, String message) {
                SDKCallbackPatch.callback(errorCode, message);
            }
        });
        SDKUtils.onCreate(this, savedInstanceState);
        PCPlatformHelper.init(this);
        netWorkHelper.startListening(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Tracker.onActivityStarted(this);
        SDKUtils.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKUtils.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKUtils.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKUtils.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Tracker.onActivityStopped(this);
        SDKUtils.onStop();
    }

    @Override
    protected void onDestroy() {
        netWorkHelper.stopListening();
        SDKUtils.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKUtils.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKUtils.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKUtils.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        SDKUtils.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        SDKUtils.onAttachedToWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return SDKUtils.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
