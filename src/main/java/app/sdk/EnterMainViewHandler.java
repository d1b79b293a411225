/*
 * Tracking handler registered under "enter_main_view"; its constructor stores nothing.
 */
package app.sdk;

public class EnterMainViewHandler implements TrackEventHandler
{
    public EnterMainViewHandler(TrackEventManager mgr) {
    }
}
