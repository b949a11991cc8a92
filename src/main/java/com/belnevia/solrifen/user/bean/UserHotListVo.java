package com.belnevia.solrifen.user.bean;

import java.util.List;

/**
 * The hot-user list and the seconds until it is refreshed.
 */
public class UserHotListVo {
    private List<UserHotVo> userHots;
    private long nextFlushSeconds;

    public List<UserHotVo> getUserHots() {
        return userHots;
    }

    public long getNextFlushSeconds() {
        return nextFlushSeconds;
    }
}
