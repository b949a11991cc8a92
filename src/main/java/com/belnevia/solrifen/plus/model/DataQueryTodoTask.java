package com.belnevia.solrifen.plus.model;


public class DataQueryTodoTask {
    private QueryPageRows<TodoTask> queryTodoTask;

    public QueryPageRows<TodoTask> getQueryTodoTask() {
        return queryTodoTask;
    }
}
