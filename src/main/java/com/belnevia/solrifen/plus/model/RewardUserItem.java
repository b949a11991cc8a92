package com.belnevia.solrifen.plus.model;

import java.util.List;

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
