/*
 * Tracking handler registered under "splash_end"; its constructor stores nothing.
 */
package app.sdk;

public class SplashEndHandler implements TrackEventHandler
{
    public SplashEndHandler(TrackEventManager mgr) {
    }
}
