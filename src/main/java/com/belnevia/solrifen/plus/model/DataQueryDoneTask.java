package com.belnevia.solrifen.plus.model;


public class DataQueryDoneTask {
    private QueryPageRows<DoneTask> queryDoneTask;

    public QueryPageRows<DoneTask> getQueryDoneTask() {
        return queryDoneTask;
    }
}
