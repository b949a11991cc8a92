package com.belnevia.solrifen.plus.model;

import java.util.List;

public class DataQueryProcessTrace {
    private String queryProcessTrack;

    public String getQueryProcessTrack() {
        return queryProcessTrack;
    }
}
