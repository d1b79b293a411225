/*
 * Picks a device identifier: a valid Android ID first, then a valid UUID, and otherwise a fresh
 * random UUID. Both inputs must pass a format pattern and must not appear in a short list of
 * rejected values.
 */
package app.deviceid;

import java.util.Arrays;
import java.util.UUID;

public class DeviceIdResolver {
	public static String[] invalidUuids = new String[]{
			"00000000-0000-0000-0000-000000000000",
			"ffffffff-ffff-ffff-ffff-ffffffffffff"
	};

	public static String uuidPattern = "^[0-9a-fA-F-]{36}$";

	public static String[] invalidAndroidIds = new String[]{
			"0000000000000000",
			"ffffffffffffffff"
	};
	public static String androidIdPattern = "^[0-9a-zA-Z]{8,16}$";
	public static int androidIdLength = 16;

	/**
	 * For example, androidId "abc12345" (8 characters) passes the 8-to-16 alphanumeric pattern and
	 * is left-padded to "00000000abc12345" before the reject-list check. A UUID that is in the
	 * rejected list is dropped, so a random UUID is returned when neither input survives.
	 */
	public static String resolveDeviceId(String uuid, String androidId) {
		if (androidId != null) {
			if (!androidId.matches(androidIdPattern)) {
				androidId = null;
			} else {
				int length = androidId.length();
				if (length < androidIdLength) {
					// left-pad the android id with zeros up to the full length
					for (int i = 0; i < androidIdLength - length; ++i) {
						androidId = "0" + androidId;
					}
				}
				if (Arrays.asList(invalidAndroidIds).contains(androidId)) {
					androidId = null;
				}
			}
		}
		// The UUID pattern checks only the length and the hex-or-dash characters, not where the
		// dashes sit.
		if (uuid != null && (!uuid.matches(uuidPattern) || Arrays.asList(invalidUuids).contains(uuid))) {
			uuid = null;
		}
		if (androidId != null) {
			return androidId;
		} else if (uuid != null) {
			return uuid;
		}
		return UUID.randomUUID().toString();
	}
}
