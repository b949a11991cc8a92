// Stand-in for the Cordova fork's camera plugin CameraLauncher (served cordova needs androidx): holds the page-authorisation state the app sets for it.
package org.apache.cordova.camera;

import org.apache.cordova.CordovaPlugin;

public class CameraLauncher extends CordovaPlugin {
    /** Key of the light app whose JS config was checked last. */
    public static String appKey;
    /** Whether that check succeeded. */
    public static boolean isAuthSucess;
}
