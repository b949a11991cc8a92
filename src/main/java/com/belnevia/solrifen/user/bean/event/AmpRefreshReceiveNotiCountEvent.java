/*
 * Event carrying a long count. The no-arg constructor leaves the count at 0, and setCount can
 * change it after construction.
 */
package com.belnevia.solrifen.user.bean.event;

/**
 * 收到的通知的数量
 */

public class AmpRefreshReceiveNotiCountEvent {

    public AmpRefreshReceiveNotiCountEvent(long count) {
        this.count = count;
    }

    public AmpRefreshReceiveNotiCountEvent() {
    }

    private long count;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
