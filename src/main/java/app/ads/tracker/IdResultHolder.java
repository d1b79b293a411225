/*
 * Callback that AnalyticsTracker.init passes to IdCallbackTask to receive the ad id.
 */
package app.ads.tracker;

public interface IdResultHolder {
    void onAdIdReceived(String adId);
}
