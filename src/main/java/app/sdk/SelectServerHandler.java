package app.sdk;

/**
 * Registered under "select_server"; it has no behaviour.
 */
public class SelectServerHandler implements TrackEventHandler
{
    public SelectServerHandler(TrackEventManager mgr) {
    }
}
