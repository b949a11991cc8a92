package com.belnevia.solrifen.plus.model;

/**
 * The "done task" query reply of the workflow service.
 */
public class DataQueryDoneTask {
    private QueryPageRows<DoneTask> queryDoneTask;

    public QueryPageRows<DoneTask> getQueryDoneTask() {
        return queryDoneTask;
    }
}
