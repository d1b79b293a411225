/*
 * Tracking handler registered under "combat_power"; its constructor stores nothing.
 */
package app.sdk;

public class CombatPowerHandler implements TrackEventHandler
{
    public CombatPowerHandler(TrackEventManager mgr) {
    }
}
