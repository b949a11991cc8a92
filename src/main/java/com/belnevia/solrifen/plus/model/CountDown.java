package com.belnevia.solrifen.plus.model;

/**
 * The reply of a verification code request: countdown is the seconds until the next code may be
 * asked for; tipMsg, when set, is shown instead of starting the countdown.
 */
public class CountDown {
    private String tipMsg;
    private int countdown;

    public String getTipMsg() {
        return tipMsg;
    }

    public int getCountdown() {
        return countdown;
    }
}
