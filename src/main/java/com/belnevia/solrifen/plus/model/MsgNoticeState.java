package com.belnevia.solrifen.plus.model;

/**
 * The user's message notice switches, read from and sent back to the server as one object. Each
 * switch is 1 (on) or 0 (off).
 */
public class MsgNoticeState {
    /** 接收陌生人消息 */
    private int strangerInfo;
    /** 关注的人的消息通知 */
    private int focusMsg;
    /** 陌生人消息通知 */
    private int strangerMsg;
    /** 部落消息通知 */
    private int tribeMsg;
    /** 声音 */
    private int voice;
    /** 部落消息声音 */
    private int tribeVoice;

    public MsgNoticeState() {
    }

    public MsgNoticeState(boolean strangerInfo, boolean focusMsg, boolean strangerMsg, boolean tribeMsg,
                          boolean voice, boolean tribeVoice) {
        this.strangerInfo = strangerInfo ? 1 : 0;
        this.focusMsg = focusMsg ? 1 : 0;
        this.strangerMsg = strangerMsg ? 1 : 0;
        this.tribeMsg = tribeMsg ? 1 : 0;
        this.voice = voice ? 1 : 0;
        this.tribeVoice = tribeVoice ? 1 : 0;
    }

    public int getStrangerInfo() {
        return strangerInfo;
    }

    public void setStrangerInfo(int strangerInfo) {
        this.strangerInfo = strangerInfo;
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
}
