package com.belnevia.solrifen.plus.model;

import java.util.List;

public class TaskSummaryBean {
    private String todoTaskCount;
    private int delayDays;

    public String getTodoTaskCount() {
        return todoTaskCount;
    }

    public int getDelayDays() {
        return delayDays;
    }
}
