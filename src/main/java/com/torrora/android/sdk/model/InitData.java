package com.torrora.android.sdk.model;

/**
 * Server settings kept after init.
 */
public class InitData {

    public Settings settings = new Settings();

    public static class Settings {
        public boolean isGuestShowBind;
    }
}
