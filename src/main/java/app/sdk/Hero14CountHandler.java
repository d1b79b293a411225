/*
 * Tracking handler registered under "hero14_count"; its constructor stores nothing.
 */
package app.sdk;

public class Hero14CountHandler implements TrackEventHandler
{
    public Hero14CountHandler(TrackEventManager mgr) {
    }
}
