/*
 * Tracking handler registered under "level_up"; its constructor stores nothing.
 */
package app.sdk;

public class LevelUpHandler implements TrackEventHandler
{
    public LevelUpHandler(TrackEventManager mgr) {
    }
}
