package app.sdk;

/**
 * Registered under "hotupdate_start"; it has no behaviour.
 */
public class HotUpdateStartHandler implements TrackEventHandler
{
    public HotUpdateStartHandler(TrackEventManager mgr) {
    }
}
