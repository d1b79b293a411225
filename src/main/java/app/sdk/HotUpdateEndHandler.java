package app.sdk;

/**
 * Registered under "hotupdate_end"; it has no behaviour.
 */
public class HotUpdateEndHandler implements TrackEventHandler
{
    public HotUpdateEndHandler(TrackEventManager mgr) {
    }
}
