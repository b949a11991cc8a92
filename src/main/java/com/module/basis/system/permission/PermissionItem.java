/*
 * A runtime permission request item. It holds the permission name, a description and the two
 * result callbacks. PermissionsChecker writes its auth flag, and doCallBack picks the callback
 * from that flag.
 */
package com.module.basis.system.permission;

/**
 * 一项需要申请的运行时权限及其授权结果回调
 */
public class PermissionItem {
    /**
     * 权限名，例如 android.permission.CAMERA
     */
    public String permission;
    /**
     * 权限用途说明，未授权时提示给用户
     */
    public String desc;
    /**
     * 是否为必需权限
     */
    public boolean necessary;
    /**
     * 是否已授权，由 PermissionsChecker 检测时更新
     */
    public boolean auth;
    /**
     * 已授权时的回调
     */
    public Runnable authCallBack;
    /**
     * 未授权时的回调
     */
    public Runnable noAuthCallBack;

    public PermissionItem(String permission, String desc) {
        // Shorthand for a necessary permission with no callbacks.
        this(permission, desc, true, null, null);
    }

    public PermissionItem(String permission, String desc, boolean necessary, Runnable authCallBack, Runnable noAuthCallBack) {
        this.permission = permission;
        this.desc = desc;
        this.necessary = necessary;
        this.authCallBack = authCallBack;
        this.noAuthCallBack = noAuthCallBack;
    }

    /**
     * 按授权结果执行对应回调
     */
    public void doCallBack() {
        // auth must be brought up to date before this call; as it stands, the callback reflects
        // the last check.
        Runnable callBack = auth ? authCallBack : noAuthCallBack;
        if (callBack != null) {
            // With a null callback for the current result, nothing runs.
            callBack.run();
        }
    }
}
