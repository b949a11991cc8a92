package com.taltevan.motion.runcore.model;

/**
 * Kind of workout; HYMotion.moiton_type stores the code.
 */
public enum HYMotionTypeEnum {
    Motion_RUN_OUT(1);

    private final int code;

    HYMotionTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
