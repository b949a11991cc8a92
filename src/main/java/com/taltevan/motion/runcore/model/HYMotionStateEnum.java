package com.taltevan.motion.runcore.model;

/**
 * State of a workout. Only the integer code is stored (HYMotion.motion_state, column default 0),
 * so READY, the state of a new motion, has code 0.
 */
public enum HYMotionStateEnum {
    READY(0),
    RUNNING(1),
    MANUAL_PAUSE(2),
    AUTO_PAUSE(3),
    STOP(4);

    private final int code;

    HYMotionStateEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Maps a stored code back to its state; an unknown code is read as READY.
     */
    public static HYMotionStateEnum stateFromInt(int code) {
        for (HYMotionStateEnum state : values()) {
            if (state.code == code) {
                return state;
            }
        }
        return READY;
    }
}
