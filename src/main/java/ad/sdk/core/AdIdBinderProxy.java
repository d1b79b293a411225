/*
 * Calls the advertising-id service through a raw Binder, writing the interface token and any
 * argument into a Parcel, sending a transaction and reading the reply. Both calls follow the same
 * steps: obtain two parcels, make a blocking transaction, rethrow any remote exception through
 * readException, then recycle both parcels in finally. The finally block returns the parcels to
 * the pool even when the call throws.
 */
package ad.sdk.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdIdBinderProxy implements IInterface{
    public IBinder remote;
    public AdIdBinderProxy(IBinder remote) {
        this.remote = remote;
    }

    public boolean setAdTrackingLimited(boolean enable) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        boolean result;
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            data.writeInt(enable ? 1 : 0);
            // Transaction code 2 with flags 0 is a two-way call that waits for the reply; the
            // reply int becomes true for any nonzero value.
            this.remote.transact(2, data, reply, 0);
            reply.readException();
            result = reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    public String getAdvertisingId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String result;
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            // Code 1 selects the id call, which has no arguments after the token; the string read
            // back is whatever the service wrote.
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return result;
    }

    public IBinder asBinder() {
        return this.remote;
    }
}
