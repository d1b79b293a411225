package app.sdk;

/**
 * Registered under "cohesion_enabled"; it has no behaviour.
 */
public class CohesionEnabledHandler implements TrackEventHandler
{
    public CohesionEnabledHandler(TrackEventManager mgr) {
    }
}
