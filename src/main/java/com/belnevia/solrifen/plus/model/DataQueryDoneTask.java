package com.belnevia.solrifen.plus.model;

import java.util.List;

public class DataQueryDoneTask {
    private String queryDoneTask;

    public String getQueryDoneTask() {
        return queryDoneTask;
    }
}
