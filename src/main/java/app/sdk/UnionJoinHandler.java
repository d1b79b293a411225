/*
 * Tracking handler registered under "unionJoin"; its constructor stores nothing.
 */
package app.sdk;

public class UnionJoinHandler implements TrackEventHandler
{
    public UnionJoinHandler(TrackEventManager mgr) {
    }
}
