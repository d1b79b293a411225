/*
 * Client proxy for the advertising-ID service, reached through a raw binder with the parcels
 * written and read by hand. Each call obtains two parcels, writes the service descriptor as the
 * interface token, and transacts synchronously. readException rethrows any error the service
 * reported, and both parcels are recycled in finally, even when the transaction throws.
 */
package app.deviceid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdBinder implements IInterface {
	public IBinder remote;

	public AdvertisingIdBinder(IBinder remote) {
		this.remote = remote;
	}

	/**
	 * Transaction code 2 sends the boolean argument as an int flag, 1 or 0. Any nonzero int in the
	 * reply is read as true.
	 */
	public boolean isLimitTrackingEnabled(boolean isLimitTrackingEnabled) throws RemoteException {
		boolean isLimitTrackEnabled = false;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();

		try {
			data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
			data.writeInt(isLimitTrackingEnabled ? 1 : 0);
			remote.transact(2, data, reply, 0);
			reply.readException();
			int tmp = reply.readInt();
			isLimitTrackEnabled = tmp != 0;
		} finally {
			reply.recycle();
			data.recycle();
		}
		return isLimitTrackEnabled;
	}

	/**
	 * Transaction code 1 carries only the interface token and returns whatever string the service
	 * writes back.
	 */
	public String getAdvertisingId() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String adId;

		try {
			data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
			remote.transact(1, data, reply, 0);
			reply.readException();
			adId = reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return adId;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

}
