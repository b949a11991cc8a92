package com.belnevia.solrifen.plus.model;

import java.util.List;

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
