package com.solvelor.hyrun.listener;

/**
 * Result of a run-permission request: true when every asked permission was granted.
 */
public interface HYRunPermissionListener {
    void onPermissionsResult(boolean isSuccess);
}
