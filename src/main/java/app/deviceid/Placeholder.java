package app.deviceid;

/**
 * Empty marker type, used only as a constructor argument.
 */
public class Placeholder {
}
