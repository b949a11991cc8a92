// Stand-in for the Cordova fork's LOG (not served by a registry in a support-library build): Cordova's log helper over android.util.Log.
package org.apache.cordova;

import android.util.Log;

public class LOG {
    public static void d(String tag, String s) {
        Log.d(tag, s);
    }
}
