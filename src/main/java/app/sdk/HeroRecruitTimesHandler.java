/*
 * Tracking handler registered under "hero_recruit_times"; its constructor stores nothing.
 */
package app.sdk;

public class HeroRecruitTimesHandler implements TrackEventHandler
{
    public HeroRecruitTimesHandler(TrackEventManager mgr) {
    }
}
