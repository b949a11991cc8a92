/*
 * Every public request method funnels into request. request expands groups into permissions
 * through PermissionConstants, calls granted at once when running below Android M or when
 * PermissionUtils.isGranted accepts them, and otherwise adds a RequestFragment to the top
 * activity. The fragment asks in onCreate and sorts the answer in onRequestPermissionsResult. It
 * then calls at most one listener and removes itself, either straight away or from a button of the
 * settings dialog. The listeners live only in fragment fields.
 */
package com.belnevia.widget.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.ActivityTracker;

/**
 * Runtime permission requests from anywhere: the permissions (or permission groups) are asked
 * from the foreground activity and the answer comes back through the listeners. When the user has
 * refused for good and showTip is set, a dialog explains what the named feature needs and offers
 * the app's settings page.
 */
public final class PermissionHelper {

    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }

    public interface OnPermissionDeniedListener {
        void onPermissionDenied();
    }

    /** The user refused again in the "go to settings" dialog. */
    public interface OnPermissionAgainCancelListener {
        void onPermissionAgainCancel();
    }

    private PermissionHelper() {
    }

    /**
     * Both requestPermission and requestPermissions overloads behave the same, and each item may
     * be a group or a single permission. Without againCancel, a cancel in the settings dialog is
     * reported as denied.
     */
    public static void requestPermission(OnPermissionGrantedListener granted, OnPermissionDeniedListener denied,
                                         boolean showTip, String name, String[] permissions) {
        request(granted, denied, null, showTip, name, permissions);
    }

    public static void requestPermission(OnPermissionGrantedListener granted, OnPermissionDeniedListener denied,
                                         OnPermissionAgainCancelListener againCancel, boolean showTip,
                                         String name, String[] permissions) {
        request(granted, denied, againCancel, showTip, name, permissions);
    }

    public static void requestPermissions(OnPermissionGrantedListener granted, OnPermissionDeniedListener denied,
                                          boolean showTip, String name, String[] permissions) {
        request(granted, denied, null, showTip, name, permissions);
    }

    public static void requestPermissions(OnPermissionGrantedListener granted, OnPermissionDeniedListener denied,
                                          OnPermissionAgainCancelListener againCancel, boolean showTip,
                                          String name, String[] permissions) {
        request(granted, denied, againCancel, showTip, name, permissions);
    }

    /**
     * Passes no denied listener, so a refusal calls nothing.
     */
    public static void requestLocation(OnPermissionGrantedListener granted, boolean showTip) {
        request(granted, null, null, showTip, "定位", new String[]{Manifest.permission_group.LOCATION});
    }

    public static boolean hasLocationPermission() {
        return PermissionUtils.isGranted(PermissionConstants.getPermissions(Manifest.permission_group.LOCATION));
    }

    /**
     * @return {@link PackageManager#PERMISSION_GRANTED} when location may be used now;
     * {@link PackageManager#PERMISSION_DENIED} when it may not, in which case it is asked for
     * (the answer counts from the next use on)
     */
    public static int requestLocationPermission(Activity activity) {
        if (hasLocationPermission()) {
            return PackageManager.PERMISSION_GRANTED;
        }
        // Only a FragmentActivity gets a request, and its answer reaches no listener. Any other
        // activity is not asked at all, yet the result is still DENIED.
        if (activity instanceof FragmentActivity) {
            RequestFragment.start((FragmentActivity) activity, null, null, null, false, "定位",
                    PermissionConstants.getPermissions(Manifest.permission_group.LOCATION));
        }
        return PackageManager.PERMISSION_DENIED;
    }

    private static void request(OnPermissionGrantedListener granted, OnPermissionDeniedListener denied,
                                OnPermissionAgainCancelListener againCancel, boolean showTip, String name,
                                String[] groupsOrPermissions) {
        // A LinkedHashSet drops a permission named twice, e.g. a group and one of its members, and
        // keeps the order given.
        Set<String> permissions = new LinkedHashSet<>();
        if (groupsOrPermissions != null) {
            for (String item : groupsOrPermissions) {
                for (String permission : PermissionConstants.getPermissions(item)) {
                    permissions.add(permission);
                }
            }
        }
        String[] all = permissions.toArray(new String[0]);
        // Below M permissions are granted at install, so granted runs synchronously on the
        // caller's thread.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGranted(all)) {
            if (granted != null) {
                granted.onPermissionGranted();
            }
            return;
        }
        Activity top = ActivityTracker.getTopActivity();
        // Having no suitable foreground activity counts as a refusal, reported at once without
        // asking.
        if (!(top instanceof FragmentActivity) || top.isFinishing()) {
            if (denied != null) {
                denied.onPermissionDenied();
            }
            return;
        }
        RequestFragment.start((FragmentActivity) top, granted, denied, againCancel, showTip, name, all);
    }

    /**
     * Headless fragment that asks for the permissions and relays the answer.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x3e7;
        private static final String TAG = "PermissionHelper.RequestFragment";

        private OnPermissionGrantedListener granted;
        private OnPermissionDeniedListener denied;
        private OnPermissionAgainCancelListener againCancel;
        private boolean showTip;
        private String name;
        private String[] permissions;
        /**
         * Keeps onCreate from asking twice for the same fragment instance.
         */
        private boolean asked;

        static void start(FragmentActivity activity, OnPermissionGrantedListener granted,
                          OnPermissionDeniedListener denied, OnPermissionAgainCancelListener againCancel,
                          boolean showTip, String name, String[] permissions) {
            RequestFragment fragment = new RequestFragment();
            fragment.granted = granted;
            fragment.denied = denied;
            fragment.againCancel = againCancel;
            fragment.showTip = showTip;
            fragment.name = name;
            fragment.permissions = permissions;
            // The fragment is added without a view under a fixed tag; commitAllowingStateLoss lets
            // this run even after the activity has saved its state.
            activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The listeners do not survive a process restart: a restored request is dropped.
            if (permissions == null) {
                remove();
                return;
            }
            // The request is made from the fragment, so the answer comes back to this fragment's
            // onRequestPermissionsResult.
            if (!asked) {
                asked = true;
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, perms, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < perms.length; i++) {
                // Any result other than granted counts as refused.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(perms[i]);
                }
            }
            // An empty answer, as when the request is interrupted, is not a grant and falls
            // through to the denied path.
            if (perms.length > 0 && refused.isEmpty()) {
                remove();
                if (granted != null) {
                    granted.onPermissionGranted();
                }
                return;
            }
            boolean forGood = false;
            for (String permission : refused) {
                // After a refusal, a false rationale means the system will not show the prompt
                // again, so one such permission is enough to offer settings.
                if (!shouldShowRequestPermissionRationale(permission)) {
                    forGood = true;
                    break;
                }
            }
            // Without showTip, or with no live activity to host the dialog, a permanent refusal is
            // reported as a plain denial.
            if (forGood && showTip && getActivity() != null && !getActivity().isFinishing()) {
                showSettingsDialog();
                // The fragment stays attached here; the dialog's buttons remove it and call the
                // listener.
                return;
            }
            remove();
            if (denied != null) {
                denied.onPermissionDenied();
            }
        }

        private void showSettingsDialog() {
            // A null name leaves the feature blank in the message.
            String feature = name == null ? "" : name;
            new AlertDialog.Builder(getActivity())
                    .setTitle("权限申请")
                    .setMessage("需要" + feature + "权限才能使用此功能，请在设置中开启。")
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Going to settings still reports denied at once; a grant made there
                            // is not passed back to any listener.
                            PermissionUtils.launchAppDetailsSettings();
                            remove();
                            if (denied != null) {
                                denied.onPermissionDenied();
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            remove();
                            // Cancel prefers againCancel and falls back to denied, so at most one
                            // of them is called.
                            if (againCancel != null) {
                                againCancel.onPermissionAgainCancel();
                            } else if (denied != null) {
                                denied.onPermissionDenied();
                            }
                        }
                    })
                    .setCancelable(false)
                    .show();
        }

        private void remove() {
            // Once the fragment is detached the manager is null and nothing is removed.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
