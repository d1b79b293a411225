package com.valterix;

import android.app.Application;
import android.content.Context;

import support.loader.ContextInstaller;

import com.utils.core.SDKUtils;

public class ValteRixApplication extends Application {
  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Runs in attachBaseContext, before onCreate and before any SDK init in it.
    ContextInstaller.install(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    SDKUtils.initApp(this);
  }
}
