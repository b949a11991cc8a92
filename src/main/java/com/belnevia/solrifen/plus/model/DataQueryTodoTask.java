package com.belnevia.solrifen.plus.model;

/**
 * The "todo task" query reply of the workflow service.
 */
public class DataQueryTodoTask {
    private QueryPageRows<TodoTask> queryTodoTask;

    public QueryPageRows<TodoTask> getQueryTodoTask() {
        return queryTodoTask;
    }
}
