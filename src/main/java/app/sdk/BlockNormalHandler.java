package app.sdk;

/**
 * Registered under "block_normal"; it has no behaviour.
 */
public class BlockNormalHandler implements TrackEventHandler
{
    public BlockNormalHandler(TrackEventManager mgr) {
    }
}
