package com.belnevia.solrifen.plus.model;


public class DataQueryProcessTrace {
    private QueryPageRows<ProcessTrace> queryProcessTrack;

    public QueryPageRows<ProcessTrace> getQueryProcessTrack() {
        return queryProcessTrack;
    }
}
