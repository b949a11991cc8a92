package com.belnevia.solrifen.plus.model;

/**
 * Reply envelope of the teacher (AMP) services: code 0 means success and datas carries the
 * payload. priority tells how authoritative the data is (0, 2000 or 4000), see WrapperAmpFun.
 */
public class WrapperAmp<T> {
    private int code;
    private String message;
    private T datas;
    private int priority;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getDatas() {
        return datas;
    }

    public int getPriority() {
        return priority;
    }
}
