/*
 * Marker interface with no methods, implemented by ZlSdkManager.
 */
package app.sdk;

public interface SdkBridge {
}
