// Stand-in for an ads SDK internal that no registry serves under this name: local object wrapper passed as a binder.
package app.ads.sdk.core.wrapper;

import android.os.Binder;
import android.os.IBinder;

public class ObjectWrapper<T> extends Binder implements ObjectWrapperInterface {
    public final T wrapped;

    public ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
