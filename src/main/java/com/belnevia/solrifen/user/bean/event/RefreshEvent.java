/*
 * Event with an optional _from string, readable only through getFrom. The no-arg constructor
 * leaves it null.
 */
package com.belnevia.solrifen.user.bean.event;

/**
 * 内容需要刷新的事件
 */

public class RefreshEvent {

    public RefreshEvent() {
    }

    public RefreshEvent(String _from) {
        this._from = _from;
    }

    public String getFrom() {
        return _from;
    }

    String _from;
}
