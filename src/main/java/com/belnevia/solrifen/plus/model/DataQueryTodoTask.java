package com.belnevia.solrifen.plus.model;

import java.util.List;

public class DataQueryTodoTask {
    private String queryTodoTask;

    public String getQueryTodoTask() {
        return queryTodoTask;
    }
}
