package app.sdk;

/**
 * Registered under "create_role"; it has no behaviour.
 */
public class CreateRoleHandler implements TrackEventHandler
{
    public CreateRoleHandler(TrackEventManager mgr) {
    }
}
