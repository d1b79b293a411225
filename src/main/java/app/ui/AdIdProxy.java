/*
 * Client-side proxy for a remote advertising-ID binder service. Each method writes the interface
 * token and any arguments into a pooled Parcel, transacts with the held IBinder, rethrows any
 * remote exception through readException, and then reads the result. Both parcels are recycled in
 * finally, so they go back to the pool even when the transaction throws.
 */
package app.ui;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdIdProxy implements IInterface {
    public IBinder remote;

    public AdIdProxy(IBinder remote) {
        this.remote = remote;
    }

    public boolean setAdTrackingLimited(boolean trackingLimited) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            data.writeInt(trackingLimited ? 1 : 0);
            // Transaction code 2 selects this call on the remote side, and the reply carries an
            // int that is nonzero for true.
            remote.transact(2, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) return true;
            return false;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public String getAdvertisingId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            // Code 1 selects the ID getter. Flags 0 make the call synchronous, so it blocks until
            // the reply parcel is filled.
            remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
