package com.belnevia.solrifen.plus.model;

/**
 * One row of the coin ranking: the user and the score.
 */
public class CoinRankListBean {
    private UserComplete user;
    private String score;

    public UserComplete getUser() {
        return user;
    }

    public String getScore() {
        return score;
    }
}
