package app.sdk;

/**
 * Registered under "arena_times"; it has no behaviour.
 */
public class ArenaTimesHandler implements TrackEventHandler
{
    public ArenaTimesHandler(TrackEventManager mgr) {
    }
}
