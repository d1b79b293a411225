/*
 * Tracking handler registered under "enter_server"; its constructor stores nothing.
 */
package app.sdk;

public class EnterServerHandler implements TrackEventHandler
{
    public EnterServerHandler(TrackEventManager mgr) {
    }
}
