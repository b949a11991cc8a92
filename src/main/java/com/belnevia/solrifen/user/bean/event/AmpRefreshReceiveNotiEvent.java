package com.belnevia.solrifen.user.bean.event;

/**
 * Received notices must be reloaded. from tells why (home_finish, push_receive, push_click); notifyId is the notice clicked, 0 otherwise.
 */
public class AmpRefreshReceiveNotiEvent {
    private String from;
    private int notifyId;

    public AmpRefreshReceiveNotiEvent() {
    }

    public AmpRefreshReceiveNotiEvent(String from, int notifyId) {
        this.from = from;
        this.notifyId = notifyId;
    }

    public String getFrom() {
        return from;
    }

    public int getNotifyId() {
        return notifyId;
    }
}
