/*
 * Holds a UserComplete with its rank and a more flag. Rank and flag have setters, so a list
 * builder can renumber items or add a "more" row.
 */
package com.belnevia.solrifen.user.bean;

import com.belnevia.solrifen.plus.model.UserComplete;

/**
 * A hot user with rank; more marks the "more" row.
 */
public class UserHotVo {
    private UserComplete user;
    private int rank;
    private boolean more;

    public UserComplete getUser() {
        return user;
    }

    public int getRank() {
        return rank;
    }

    /**
     * Overwrites the stored rank.
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isMore() {
        return more;
    }

    /**
     * Sets or clears the flag that isMore reports.
     */
    public void setMore(boolean more) {
        this.more = more;
    }
}
