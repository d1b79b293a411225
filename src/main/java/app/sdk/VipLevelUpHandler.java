package app.sdk;

/**
 * Registered under "vip_level_up"; it has no behaviour.
 */
public class VipLevelUpHandler implements TrackEventHandler
{
    public VipLevelUpHandler(TrackEventManager mgr) {
    }
}
