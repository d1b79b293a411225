/*
 * Tracking handler registered under "finish_guide"; its constructor stores nothing.
 */
package app.sdk;

public class FinishGuideHandler implements TrackEventHandler
{
    public FinishGuideHandler(TrackEventManager mgr) {
    }
}
