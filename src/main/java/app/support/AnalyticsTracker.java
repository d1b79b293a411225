/*
 * Sets up a third-party support SDK from string resources and forwards events to it. initialize
 * reads the key, domain and app id, then stores customConfig, or the app name when customConfig is
 * null, into Og.at.at.Og_3.W_3. When z is set it also calls at.Tq and at.at with empty strings.
 * Exceptions are caught and logged.
 */
package app.support;

import android.app.Activity;
import android.util.Log;

import d.e.a.d.Og;
import d.e.a.m.at;

import java.util.HashMap;

public class AnalyticsTracker {
    public static AnalyticsTracker instance = null;

    public boolean initialize(Activity activity, String customConfig, boolean z) {
        try {
            at.at(activity, activity.getString(ResourceIds.SDK_AIHELP_APP_KEY), activity.getString(ResourceIds.SDK_AIHELP_DOMAIN), activity.getString(ResourceIds.SDK_AIHELP_APP_ID));
            int i = ResourceIds.app_name;
            String string = customConfig == null ? activity.getString(i) : customConfig;
            Og.at.at.Og_3.W_3 = string;
            if (z) {
                at.Tq("");
                at.at("");
            }
            return true;
        } catch (Exception e2) {
            Log.e("CustomServerMananger", "init failure!!->Invalid params : ", e2);
            return true;
        }
    }

    /**
     * A null map selects the four-argument at; a non-null map selects the seven-argument form with
     * fixed first and fourth arguments.
     */
    public void reportEvent(String str, String str2, String str3, String str4, HashMap<String, Object> hashMap) {
        if (hashMap == null) {
            at.at(str, str2, str3, str4);
        } else {
            at.at("AIHelp", str, str2, "", str3, str4, hashMap);
        }
    }
}
