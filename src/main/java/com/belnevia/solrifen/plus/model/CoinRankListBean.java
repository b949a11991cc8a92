package com.belnevia.solrifen.plus.model;

import java.util.List;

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
