/*
 * Registers with PermissionHelper before the base onCreate runs, then stores itself in the Wrapper
 * singleton for the vibration and device-type helpers. Next it requests storage write permission
 * with code 2047 and queues HXSDKHandle.HXAppInit on the Cocos2d-x GL thread.
 */
package com.valterix;

import android.Manifest;
import android.os.Bundle;

import com.teltario.Wrapper;
import com.ixsaza.HXSDKHandle;

import app.sdk.PermissionHelper;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lua.AppActivity;

public class ValteRixActivity extends AppActivity {
  public void requestStoragePermission() {
    PermissionHelper.getInstance()
        .requestPermission(
            this,
            new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
            2047);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    PermissionHelper.getInstance().activity = this;
    super.onCreate(savedInstanceState);
    Wrapper.getInstance().m_app_activity = this;

    requestStoragePermission();

    Cocos2dxHelper.runOnGLThread(
        new Runnable() {
          @Override
          public void run() {
            HXSDKHandle.HXAppInit();
          }
        });
  }
}
