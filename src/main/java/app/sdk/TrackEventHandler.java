/*
 * Empty interface implemented by every handler stored in the registry map.
 */
package app.sdk;

public interface TrackEventHandler
{
}
