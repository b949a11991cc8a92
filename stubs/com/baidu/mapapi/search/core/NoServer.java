// Stand-in for the Baidu search SDK (not served by a registry): no server; suggestions come from the few places it keeps (Places), a walk goes straight from start to end, geocoding finds the kept place at the address.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

/** Posts a search answer to the main thread, the way the search callbacks arrive. */
public final class NoServer {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private NoServer() {
    }

    public static void answer(Runnable callback) {
        HANDLER.post(callback);
    }
}
