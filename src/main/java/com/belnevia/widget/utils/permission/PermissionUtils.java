package com.belnevia.widget.utils.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.module.basis.util.ui.UIUtils;

/**
 * Permission checks and the system settings pages a user is sent to after refusing one.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** Whether every one of the permissions is granted. */
    public static boolean isGranted(String... permissions) {
        Context context = UIUtils.getContext();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The app's details page in the system settings, where its permissions can be switched on. */
    public static void launchAppDetailsSettings() {
        Context context = UIUtils.getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(context, intent);
    }

    /** Same page as {@link #launchAppDetailsSettings()}. */
    public static void openAppSettings() {
        launchAppDetailsSettings();
    }

    /** The system settings (e.g. to switch location services on). */
    public static void goToSystemSettings() {
        Context context = UIUtils.getContext();
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(context, intent);
    }

    /**
     * Transparent activity that asks for the permissions given in {@link #EXTRA_PERMISSIONS} and
     * closes as soon as the user has answered. ActivityTracker never counts it as the top activity.
     */
    public static class PermissionActivity extends Activity {
        public static final String EXTRA_PERMISSIONS = "permissions";
        private static final int REQUEST_CODE = 1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
            if (savedInstanceState != null || permissions == null || permissions.length == 0
                    || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isGranted(permissions)) {
                finish();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            finish();
        }
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No settings app on this device.
        }
    }
}
