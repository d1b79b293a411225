/*
 * Marker interface with no methods, implemented by TrackEventManager.
 */
package app.sdk;

public interface EventRegistry {
}
