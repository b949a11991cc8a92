package com.belnevia.solrifen.user.bean.event;

/**
 * The server refused a text (banned words); errMsg is its message.
 */
public class BanWordEvent {
    private String errMsg;

    public BanWordEvent() {
    }

    public BanWordEvent(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
