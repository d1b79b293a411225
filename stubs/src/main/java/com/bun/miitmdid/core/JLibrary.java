// Stand-in for the MSA OAID SDK (not served by a registry): its library loader.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    static Context context;

    public static void InitEntry(Context appContext) {
        context = appContext;
    }
}
