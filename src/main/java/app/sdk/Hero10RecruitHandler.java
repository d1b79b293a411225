/*
 * Tracking handler registered under "hero_recruit10"; its constructor stores nothing.
 */
package app.sdk;

public class Hero10RecruitHandler implements TrackEventHandler
{
    public Hero10RecruitHandler(TrackEventManager mgr) {
    }
}
