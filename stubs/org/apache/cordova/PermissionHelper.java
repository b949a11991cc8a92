// Stand-in for the Cordova fork's PermissionHelper (served cordova needs androidx): asks for and checks runtime permissions on behalf of a plugin.
package org.apache.cordova;

public class PermissionHelper {

    public static void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {
        requestPermissions(plugin, requestCode, new String[]{permission});
    }

    /** The answer comes to the plugin's onRequestPermissionResult with this request code. */
    public static void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
        plugin.cordova.requestPermissions(plugin, requestCode, permissions);
    }

    public static boolean hasPermission(CordovaPlugin plugin, String permission) {
        return plugin.cordova.hasPermission(permission);
    }
}
