/*
 * Holds the player on a splash screen until external storage write permission is granted, then
 * starts ValteRixActivity and finishes. The first failed check sends one request with code 32767,
 * and its result re-runs the check. A second failed check shows a non-cancelable dialog whose
 * button is handled by SplashExitListener. After the app details settings are opened, onResume
 * clears both flags and checks again, so the request can be made anew.
 */
package com.valterix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;

import com.zsupperbattle.gp.R;

import app.sdk.PermissionHelper;
import app.sdk.SplashExitListener;

public class Splash extends Activity {
  /**
   * Set before the first request, so a later failed check shows the dialog instead of asking
   * again.
   */
  public boolean permissionAsked = false;
  /**
   * Set by openAppDetailsSettings and read by onResume to restart the whole check.
   */
  public boolean settingsOpened = false;

  /** Opens the app details settings of the given splash screen. */
  public static void showAppDetailsSettings(Splash splash) {
    splash.openAppDetailsSettings();
  }

  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.splash_activity);
    PermissionHelper.getInstance().activity = this;
    ImageView imageView = findViewById(R.id.anim_view);
    checkPermissions();
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      // The grant results are not read; the permission is checked again directly.
      case 32767:
        {
          checkPermissions();
          break;
        }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (settingsOpened) {
      resetAndCheckPermissions();
    }
  }

  public void checkPermissions() {
    Activity context = this;
    PermissionHelper permissions = PermissionHelper.getInstance();
    if (!permissions.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
      if (!permissionAsked) {
        permissionAsked = true;
        permissions.requestPermission(
            context,
            new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"},
            32767);
      } else {
        String title = getString(R.string.PopView_PermissionsTitle);
        String des = getString(R.string.PopView_PermissionsDes);
        String btnText = getString(R.string.PopView_PermissionsBtnText);
        SplashExitListener listener = new SplashExitListener(this);
        new AlertDialog.Builder(context)
            .setTitle(title)
            .setPositiveButton(btnText, listener)
            .setMessage(des)
            .setCancelable(false)
            .show();
      }
    } else {
      startMainActivity();
    }
  }

  public void startMainActivity() {
    startActivity(new Intent(this, ValteRixActivity.class));
    // Finishing removes the splash, so Back does not return to it.
    finish();
  }

  public void resetAndCheckPermissions() {
    settingsOpened = false;
    permissionAsked = false;
    checkPermissions();
  }

  public final void openAppDetailsSettings() {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.setData(Uri.fromParts("package", this.getPackageName(), null));

    try {
      // Set before startActivity so onResume re-checks on return; it stays true even if
      // startActivity throws.
      settingsOpened = true;
      startActivity(intent);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
