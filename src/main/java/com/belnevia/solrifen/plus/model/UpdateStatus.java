package com.belnevia.solrifen.plus.model;

/**
 * The reply of the app update check: status tells what to do, msgTip is the text to show.
 */
public class UpdateStatus {
    private String status;
    private String msgTip;

    public String getStatus() {
        return status;
    }

    public String getMsgTip() {
        return msgTip;
    }
}
