package com.taltevan.motion.runcore.model;

/**
 * Movement state of one path point; HYMotionPathPoint.point_motion_status stores the code
 * (column default 0, the state of a new point).
 */
public enum HYMotionActiviyEnum {
    NotMoving(0);

    private final int code;

    HYMotionActiviyEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
