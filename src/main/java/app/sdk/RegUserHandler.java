/*
 * Tracking handler registered under "reg_user"; its constructor stores nothing.
 */
package app.sdk;

public class RegUserHandler implements TrackEventHandler
{
    public RegUserHandler(TrackEventManager mgr) {
    }
}
