/*
 * Runs Android runtime permission checks for subclasses, which name what they need by overriding
 * needCheckPermission or by calling needAuthPermission. Setting a non-empty list arms
 * isRequireCheck. The next check, run from onResume or directly, either requests the items whose
 * auth flag is false or, if nothing is lacking, ends at once. Denial opens a dialog that either
 * ends with a toast or sends the user to the app's settings page, re-arming the check so it runs
 * again on return. Every ending goes through authPermissionEnd, which calls doCallBack on each
 * item.
 */
package com.belnevia.solrifen.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.module.basis.system.permission.PermissionItem;
import com.module.basis.system.permission.PermissionsChecker;
import com.belnevia.solrifen.R;

import java.util.ArrayList;
import java.util.List;

public class BasePermissionActivity extends AppCompatActivity {

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private static final int PERMISSION_REQUEST_CODE = 0; // 权限请求码

    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案

    private boolean isRequireCheck; // 是否需要系统权限检测
    private PermissionItem[] mCheckPermissions;// 详细检测的权限

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below API 23 nothing is armed, so onResume does nothing and no item callbacks run unless
        // needAuthPermission is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mCheckPermissions = needCheckPermission();
            checkPermissionItem();
        }
    }

    private void checkPermissionItem() {
        // A null or empty list leaves the check disarmed, so no request and no callbacks follow.
        if (mCheckPermissions == null || mCheckPermissions.length == 0)
            return;
        getPermissionsChecker();
        isRequireCheck = true;
    }

    /**
     * 需要检测的权限
     */
    protected PermissionItem[] needCheckPermission() {
        return null;
    }

    /**
     * Created lazily and then reused; autoCheckAuthPermissionResult reads the field directly,
     * which is why checkPermissionItem calls this before arming the check.
     */
    public PermissionsChecker getPermissionsChecker() {
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(this);
        }
        return mPermissionsChecker;
    }

    /**
     * Replaces the list and, if it is non-empty, checks at once instead of waiting for onResume;
     * this path runs on any API level.
     */
    public void needAuthPermission(PermissionItem[] permissions) {
        mCheckPermissions = permissions;
        checkPermissionItem();
        autoCheckAuthPermissionResult();
    }

    @Override
    public void onResume() {
        super.onResume();
        autoCheckAuthPermissionResult();
    }

    private void autoCheckAuthPermissionResult() {
        if (isRequireCheck) {
            if (mPermissionsChecker.lacksPermissions(mCheckPermissions)) {
                requestPermissions(mCheckPermissions); // 请求权限
            } else {
                authPermissionEnd(false); // 全部权限已授予
            }
            // Disarmed after one pass so later onResume calls neither request nor call back again
            // until something re-arms it.
            isRequireCheck = false;
        }
    }

    /**
     * 请求权限兼容低版本
     */
    private void requestPermissions(PermissionItem[] permissions) {
        // Only items still marked unauthorised are requested: for items A (auth false) and B (auth
        // true), the request covers A alone, with request code 0.
        List<String> permissionsNoAuth = new ArrayList<>(permissions.length);
        for (int i = 0; i < permissions.length; i++) {
            PermissionItem item = permissions[i];
            if (!item.auth) {
                permissionsNoAuth.add(item.permission);
            }
        }
        ActivityCompat.requestPermissions(this, permissionsNoAuth.toArray(new String[permissionsNoAuth.size()]), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults counts as fully granted. Success leaves the check disarmed, so the
        // next onResume does not run the callbacks again.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            isRequireCheck = false;
            authPermissionEnd(false); // 授权完成
        } else {
            // Any other request code also takes this branch and shows the dialog.
            isRequireCheck = false;
            showMissingPermissionDialog(); // 设置授权
        }
    }

    /**
     * 含有全部的权限
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示提示对话框
     */
    private void showMissingPermissionDialog() {
        // With no list there is no dialog, so this path never reaches authPermissionEnd.
        if (mCheckPermissions == null) {
            return;
        }
        String permissionStr = "";
        for (int i = 0; i < mCheckPermissions.length; i++) {
            PermissionItem permissionItem = mCheckPermissions[i];
            // Items with an empty desc are left out of the message even when unauthorised: for
            // Camera unauthorised, Storage authorised and one item with no desc, the text is
            // "-Camera" followed by a newline.
            if (TextUtils.isEmpty(permissionItem.desc))
                continue;
            if (!permissionItem.auth) {
                permissionStr += "-" + permissionItem.desc + "\n";
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(BasePermissionActivity.this);
        builder.setTitle(R.string.help);
        builder.setMessage(getResources().getString(R.string.string_help_text, permissionStr));

        // 拒绝
        builder.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                authPermissionEnd(true);
            }
        });

        // 设置
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });

        // Not cancelable, so the user must pick quit, which ends with hasNoAuth true, or settings,
        // which leaves the ending to the re-check on return.
        builder.setCancelable(false);

        builder.show();
    }

    /**
     * 权限授予结束
     *
     * @param hasNoAuth 有未授权的权限
     */
    private void authPermissionEnd(boolean hasNoAuth) {
        if (hasNoAuth) {
            Toast.makeText(this, "某些功能可能会无法使用", Toast.LENGTH_SHORT).show();
        } else {
            // On success the checker is asked once more about the list before the callbacks run;
            // its return value is not used here.
            getPermissionsChecker().lacksPermissions(mCheckPermissions);
        }
        // Callbacks run for every item whatever its auth state, on both the success and the quit
        // path.
        if (mCheckPermissions != null) {
            for (PermissionItem permissionItem : mCheckPermissions) {
                permissionItem.doCallBack();
            }
        }
    }

    // 启动应用的设置
    private void startAppSettings() {
        // Re-armed before leaving, so the onResume after returning from settings checks the list
        // again and either finishes or requests what is still missing.
        isRequireCheck = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }
}
