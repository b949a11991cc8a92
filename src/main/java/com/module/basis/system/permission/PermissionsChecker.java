/*
 * Answers whether runtime permissions are granted, through ContextCompat.checkSelfPermission. One
 * overload also writes the result into each PermissionItem.
 */
package com.module.basis.system.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 检查运行时权限是否已授予
 */
public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        // Keeps the application context when there is one, so the checker does not hold on to an
        // Activity.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * 检查每一项并更新其 auth，有任一项未授权返回 true
     */
    public boolean lacksPermissions(PermissionItem... permissions) {
        // A null array counts as lacking nothing.
        if (permissions == null) {
            return false;
        }
        boolean lacks = false;
        // Every item is checked, with no early exit, so each item's auth is updated even after a
        // missing permission is found.
        for (PermissionItem item : permissions) {
            if (item == null) {
                continue;
            }
            item.auth = !lacksPermission(item.permission);
            if (!item.auth) {
                lacks = true;
            }
        }
        return lacks;
    }

    public boolean lacksPermissions(String... permissions) {
        if (permissions == null) {
            return false;
        }
        // Unlike the PermissionItem overload, this stops at the first missing permission.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否缺少该权限
     */
    public boolean lacksPermission(String permission) {
        // Only an explicit PERMISSION_DENIED counts as missing.
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
