/*
 * Fetches the OAID through MdidSdkHelper. getOaid creates a listener instance, starts the SDK with
 * it, and then waits briefly on a semaphore that OnSupport releases when the SDK reports back. The
 * value read after the wait goes into the static oaidResult and is cleared if it appears in the
 * invalid list.
 */
package app.deviceid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

public class OaidHelper implements IIdentifierListener {
	public static final String TAG = OaidHelper.class.getSimpleName();

	public static String[] invalidOaids = new String[]{
			"00000000-0000-0000-0000-000000000000"
	};

	public static String oaidResult = null;

	/**
	 * Starts the library with the application context; any exception is only logged.
	 */
	public static void initSdk(Context context) {
		try {
			JLibrary.InitEntry(context.getApplicationContext());
		} catch (Exception e) {
			Log.e(TAG, "Unable init OAID lib. " + e.getMessage());
		}
	}

	@SneakyThrows
	public static String getOaid(Context context) {
		OaidHelper helper = new OaidHelper();
		int errorCode = helper.initMdid(context);
		Log.e(TAG, " get errorCode = " + errorCode);
		// Waits at most 100 ms and ignores the tryAcquire result. If OnSupport has not run by
		// then, oaid is still null and null is returned.
		helper.semaphore.tryAcquire(100, TimeUnit.MILLISECONDS);
		oaidResult = helper.oaid;

		if (oaidResult != null && Arrays.asList(invalidOaids).contains(oaidResult)) {
			oaidResult = null;
		}

		return oaidResult;
	}

	public String oaid;

	/**
	 * Starts with zero permits, so the waiter blocks until OnSupport releases one.
	 */
	public Semaphore semaphore;

	public OaidHelper() {
		semaphore = new Semaphore(0);
	}

	public final int initMdid(Context ctx) {
		return MdidSdkHelper.InitSdk(ctx, true, this);
	}

	@Override
	public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
		// Releases on both paths, so getOaid stops waiting as soon as the SDK answers, even with
		// no ID.
		if (!isSupport || idSupplier == null) {
			semaphore.release();
			return;
		}
		this.oaid = idSupplier.getOAID();
		semaphore.release();
	}
}
