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

    public WrapperAmp() {
    }

    /**
     * A successful envelope around datas (code 0, priority 0), used as a fallback item in Rx
     * chains, e.g. with cached data.
     */
    public WrapperAmp(T datas) {
        this.datas = datas;
    }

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
