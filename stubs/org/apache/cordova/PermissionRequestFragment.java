// Stand-in helper for the Cordova fork (served cordova needs androidx): a headless fragment that asks Android for permissions and hands the answer to CordovaInterfaceImpl.
package org.apache.cordova;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

public class PermissionRequestFragment extends Fragment {
    private static final String TAG = "CordovaPermissionRequest";

    private CordovaInterfaceImpl owner;

    static void request(Activity activity, int code, String[] permissions, CordovaInterfaceImpl owner) {
        FragmentManager fm = activity.getFragmentManager();
        PermissionRequestFragment fragment = (PermissionRequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionRequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragment.owner = owner;
        fragment.requestPermissions(permissions, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (owner != null) {
            owner.deliverPermissionResult(requestCode, permissions, grantResults);
        }
    }
}
