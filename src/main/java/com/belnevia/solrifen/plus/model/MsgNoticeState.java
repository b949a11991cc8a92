package com.belnevia.solrifen.plus.model;

import java.util.List;

public class MsgNoticeState {
    private int strangerInfo;
    private int focusMsg;
    private int strangerMsg;
    private int tribeMsg;
    private int voice;
    private int tribeVoice;

    public MsgNoticeState() {
    }

    public int getStrangerInfo() {
        return strangerInfo;
    }

    public int getFocusMsg() {
        return focusMsg;
    }

    public int getStrangerMsg() {
        return strangerMsg;
    }

    public int getTribeMsg() {
        return tribeMsg;
    }

    public int getVoice() {
        return voice;
    }

    public int getTribeVoice() {
        return tribeVoice;
    }

    public void setStrangerInfo(int strangerInfo) {
        this.strangerInfo = strangerInfo;
    }
}
