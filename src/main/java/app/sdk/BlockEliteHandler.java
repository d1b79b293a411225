/*
 * Tracking handler registered under "block_elite"; its constructor stores nothing.
 */
package app.sdk;

public class BlockEliteHandler implements TrackEventHandler
{
    public BlockEliteHandler(TrackEventManager mgr) {
    }
}
