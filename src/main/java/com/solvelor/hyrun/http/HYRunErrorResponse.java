package com.solvelor.hyrun.http;

/**
 * The error body of the run server: {"code": int, "msg": string}.
 */
public class HYRunErrorResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
