/*
 * Lazily creates one shared tracker and sends purchase events through a Facebook AppEventsLogger.
 * init must run before any log method, because analytics stays null until then. Weekly and monthly
 * card events carry the product id and a success flag; the first-pack event carries only the pack
 * id.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import util.helpers.DebugLog;

public class EventTracker {


    public static EventTracker instance = null;

    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public AppEventsLogger analytics = null;

    public void init(Activity activity) {
        analytics = AppEventsLogger.newLogger(activity);
    }

    public void logWeeklyCardPurchase(String productId, boolean result) {
        Bundle bundle = new Bundle();
        bundle.putString("ContentID", productId);
        // true becomes 1 and false becomes 0, so a failed purchase logs Success=0.
        bundle.putInt("Success", result ? 1 : 0);
        analytics.logEvent("PurchasedWeeklyCard", bundle);
    }

    public void logFirstPackPurchase(String packId) {
        Bundle bundle = DebugLog.singleEntryBundle("ContentID", packId);
        analytics.logEvent("PurchasedFisrtPack", bundle);
    }

    public void logMonthlyCardPurchase(String productId, boolean result) {

        Bundle bundle = new Bundle();
        bundle.putString("ContentID", productId);
        bundle.putInt("Success", result ? 1 : 0);
        analytics.logEvent("PurchasedMonthlyCard", bundle);

    }
}
