/*
 * Empty extension of the platform IInterface that declares no methods of its own.
 */
package ads.nativead.render;

import android.os.IInterface;

public interface BinderInterface extends IInterface {
}
