/*
 * Adds no members to Android's IInterface, serving only as a named binder interface type.
 */
package ads.nativead.render;

import android.os.IInterface;

public interface NativeAdService extends IInterface {
}
