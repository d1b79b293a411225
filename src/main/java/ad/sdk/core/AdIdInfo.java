/*
 * Immutable holder that keeps only the advertising id string given to its constructor.
 */
package ad.sdk.core;

public final class AdIdInfo{

	public final String id;

	public AdIdInfo(String id, boolean trackingLimited) {
		this.id = id;
	}
}
