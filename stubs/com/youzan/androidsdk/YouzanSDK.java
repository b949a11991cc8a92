// Stand-in for the Youzan shop SDK (not served by a registry): only what the Java code uses; no shop session exists.
package com.youzan.androidsdk;

import android.content.Context;

public class YouzanSDK {

    /** Ends the shop session; the stand-in never opens one, so there is nothing to clear. */
    public static void userLogout(Context context) {
    }
}
