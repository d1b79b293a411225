package app.sdk;

/**
 * Registered under "arena_rank"; it has no behaviour.
 */
public class ArenaRankHandler implements TrackEventHandler
{
    public ArenaRankHandler(TrackEventManager mgr) {
    }
}
