package app.sdk;

/**
 * Registered under "hero_count"; it has no behaviour.
 */
public class HeroCountHandler implements TrackEventHandler
{
    public HeroCountHandler(TrackEventManager mgr) {
    }
}
