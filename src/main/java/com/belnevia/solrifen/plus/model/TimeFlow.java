package com.belnevia.solrifen.plus.model;

import java.util.List;

public class TimeFlow {
    private String timeDescr;
    private String timeDisplay;

    public String getTimeDescr() {
        return timeDescr;
    }

    public String getTimeDisplay() {
        return timeDisplay;
    }
}
