// Stand-in for an ads SDK internal that no registry serves under this name: remote object-wrapper interface.
package app.ads.sdk.core.wrapper;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapperInterface extends IInterface {

    String DESCRIPTOR = "app.ads.sdk.core.wrapper.ObjectWrapperInterface";

    Factory remoteFactory = new Factory();

    final class Factory {

        public ObjectWrapperInterface asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ObjectWrapperInterface) {
                return (ObjectWrapperInterface) local;
            }
            return new ObjectWrapperInterface() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
