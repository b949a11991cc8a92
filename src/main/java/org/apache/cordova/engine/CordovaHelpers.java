/*
 * Picks a cache directory for the app. getCacheDirectory tries an external location only when
 * asked to, when storage is mounted and when write permission is granted. It then chooses between
 * a directory under Android/data and one under wismcp, both created on demand with a .nomedia
 * marker. When that yields nothing, it falls back to the context cache directory and finally to a
 * fixed path under /data/data built from the package name.
 */
package org.apache.cordova.engine;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class CordovaHelpers {
    private static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    public static final String TAG = "CordovaHelpers";

    private CordovaHelpers() {
    }

    /**
     * Returns application cache directory. Cache directory will be created on SD card
     * <i>("/Android/data/[app_package_name]/cache" or "/wismcp/[app_package_name]/cache")</i>
     * (if card is mounted and app has appropriate permission) or
     * on device's file system depending incoming parameters.
     *
     * @param context            Application context
     * @param preferExternal     whether prefer external location for cache
     * @param ifExternalNotPersist whether to use the external directory outside "/Android/data"
     * @return Cache {@link java.io.File directory}
     */
    public static File getCacheDirectory(Context context, boolean preferExternal, boolean ifExternalNotPersist) {
        File appCacheDir = null;
        String externalStorageState;
        // A NullPointerException from the storage query counts as storage not mounted, since the
        // empty state never equals MEDIA_MOUNTED.
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            externalStorageState = "";
        }
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState) && hasExternalStoragePermission(context)) {
            if(ifExternalNotPersist){
                appCacheDir = getExternalPersistCacheDir(context);
            }else{
                appCacheDir = getExternalCacheDir(context);
            }

        }
        // Reached when external storage was not chosen or its directory could not be created.
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            // Last resort; the path is only built here, not created.
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            Log.d(TAG, "Can't define system cache directory! '%s' will be used." + cacheDirPath);
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    private static File getExternalCacheDir(Context context) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        // The directory and its marker are made only when the directory is missing; a failed
        // mkdirs returns null so the caller falls back, while a failed marker is only logged.
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                Log.d(TAG, "Unable to create external cache directory");
                return null;
            }
            try {
                // A .nomedia file tells the Android media scanner to skip this directory.
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                Log.d(TAG, "Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }

    private static File getExternalPersistCacheDir(Context context){
        // Same creation steps as getExternalCacheDir, but rooted at wismcp on external storage
        // instead of Android/data.
        File cacheDir = new File(Environment.getExternalStorageDirectory(),"wismcp");
        File appCacheDir = new File(new File(cacheDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                Log.d(TAG, "Unable to create external cache directory");
                return null;
            }
            try {
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                Log.d(TAG, "Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }


    private static boolean hasExternalStoragePermission(Context context) {
        // Passes if either the current IPC caller or this app itself holds WRITE_EXTERNAL_STORAGE.
        int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
        return perm == PackageManager.PERMISSION_GRANTED;
    }

}
