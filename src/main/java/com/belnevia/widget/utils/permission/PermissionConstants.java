package com.belnevia.widget.utils.permission;

import android.Manifest;

/**
 * The runtime permissions asked for each permission group the app uses.
 */
public final class PermissionConstants {

    private PermissionConstants() {
    }

    /**
     * @param group a permission group name, e.g. Manifest.permission_group.CAMERA
     * @return the permissions of the group; a name that is not a group is returned as the only
     * permission
     */
    public static String[] getPermissions(String group) {
        if (group == null) {
            return new String[0];
        }
        switch (group) {
            case Manifest.permission_group.CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case Manifest.permission_group.LOCATION:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case Manifest.permission_group.MICROPHONE:
                return new String[]{Manifest.permission.RECORD_AUDIO};
            case Manifest.permission_group.STORAGE:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case Manifest.permission_group.CONTACTS:
                return new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
            case Manifest.permission_group.PHONE:
                return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};
            case Manifest.permission_group.CALENDAR:
                return new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
            case Manifest.permission_group.SMS:
                return new String[]{Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};
            case Manifest.permission_group.SENSORS:
                return new String[]{Manifest.permission.BODY_SENSORS};
            default:
                return new String[]{group};
        }
    }
}
