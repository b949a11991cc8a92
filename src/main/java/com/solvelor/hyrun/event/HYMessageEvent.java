package com.solvelor.hyrun.event;

/**
 * Message between run-module screens: code 30001 carries the achievement list in obj, 30002 clears it, 30003 closes the task list.
 */
public class HYMessageEvent {
    public int code;
    public Object obj;

    public HYMessageEvent() {
    }

    public HYMessageEvent(int code) {
        this.code = code;
    }

    public HYMessageEvent(int code, Object obj) {
        this.code = code;
        this.obj = obj;
    }
}
