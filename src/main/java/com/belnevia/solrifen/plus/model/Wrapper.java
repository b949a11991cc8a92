package com.belnevia.solrifen.plus.model;

/**
 * Reply envelope of the app's own server: errCode 0 means success and data carries the payload.
 * status, error and message are only filled when the server answers with a bare HTTP error body;
 * WrapperFun treats either of them as a failure.
 */
public class Wrapper<T> {
    private int errCode;
    private String errMsg;
    private T data;
    private int status;
    private String error;
    private String message;

    public Wrapper() {
    }

    /**
     * A successful envelope around data (errCode 0), used as a fallback item in Rx chains.
     */
    public Wrapper(T data) {
        this.data = data;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public T getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
