/*
 * Installs MultiDex as soon as the base context is attached, then initialises SDKUtils with this
 * application in onCreate.
 */
package com.valterix;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.utils.core.SDKUtils;

public class ValteRixApplication extends Application {
  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    MultiDex.install(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    SDKUtils.initApp(this);
  }
}
