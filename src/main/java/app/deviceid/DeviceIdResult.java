/*
 * Holds a resolved device identifier string in a final field.
 */
package app.deviceid;

public final class DeviceIdResult {
	public final String id;

	public DeviceIdResult(String id, boolean isOaid) {
		this.id = id;
	}
}
