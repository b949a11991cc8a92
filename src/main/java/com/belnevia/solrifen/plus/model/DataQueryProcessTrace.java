package com.belnevia.solrifen.plus.model;

/**
 * The "process trace" query reply of the workflow service.
 */
public class DataQueryProcessTrace {
    private QueryPageRows<ProcessTrace> queryProcessTrack;

    public QueryPageRows<ProcessTrace> getQueryProcessTrack() {
        return queryProcessTrack;
    }
}
