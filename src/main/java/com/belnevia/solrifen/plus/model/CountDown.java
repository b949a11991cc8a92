package com.belnevia.solrifen.plus.model;

import java.util.List;

public class CountDown {
    private String tipMsg;
    private int countdown;

    public String getTipMsg() {
        return tipMsg;
    }

    public int getCountdown() {
        return countdown;
    }
}
