// Stand-in for the MSA OAID SDK (not served by a registry). The device's OAID is derived from its
// Android id; a device without one answers the all-zero OAID, as one with the id switched off does.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    public static final int INIT_ERROR_LOAD_CONFIGFILE = 1008615;
    public static final int INIT_INFO_RESULT_DELAY = 1008614;

    /**
     * Returns 1008615 when JLibrary.InitEntry did not run; otherwise answers the listener from a
     * new thread, as the SDK does, and returns 1008614.
     */
    public static int InitSdk(Context context, boolean logOn, final IIdentifierListener listener) {
        if (JLibrary.context == null) {
            return INIT_ERROR_LOAD_CONFIGFILE;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String oaid = androidId == null ? new UUID(0, 0).toString()
                : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(true, new IdSupplier() {
                    @Override
                    public String getOAID() {
                        return oaid;
                    }
                });
            }
        }).start();
        return INIT_INFO_RESULT_DELAY;
    }
}
