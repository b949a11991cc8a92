package com.belnevia.solrifen.plus.model;

/**
 * A user who rewarded a fresh, with the time.
 */
public class RewardUserItem {
    private UserComplete user;
    private String rewardTime;

    public UserComplete getUser() {
        return user;
    }

    public String getRewardTime() {
        return rewardTime;
    }
}
