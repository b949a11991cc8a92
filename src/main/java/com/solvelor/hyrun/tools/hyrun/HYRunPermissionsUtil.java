/*
 * Requests the storage read, storage write and camera permissions at runtime through
 * RxPermissions. It then reports to the listener whether all three were granted.
 */
package com.solvelor.hyrun.tools.hyrun;

import android.Manifest;
import android.support.v4.app.FragmentActivity;

import com.solvelor.hyrun.listener.HYRunPermissionListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HYRunPermissionsUtil {

    /**
     * 动态权限设置
     */
    public static void checkPermission(FragmentActivity fa, final HYRunPermissionListener permissionListener) {
        // Holds the grant of each permission by position (read, write, camera). An array is used
        // so the inner consumer can update the values.
        final boolean[] result = new boolean[]{false,false,false};
        RxPermissions rxPermissions = new RxPermissions(fa);
        // requestEach emits one Permission per requested name; the emissions are handled on the
        // main thread.
        rxPermissions.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.name.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            result[0] = permission.granted;
                        } else if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            result[1] = permission.granted;
                        } else if (permission.name.equals(Manifest.permission.CAMERA)) {
                            // The listener is called only when the camera result arrives. It
                            // combines that result with whatever the two storage entries hold by
                            // then, and a storage entry not yet seen still counts as false.
                            result[2] = permission.granted;
                            permissionListener.onPermissionsResult(result[0] && result[1] && result[2]);
                        }
                    }
                });
    }
}
