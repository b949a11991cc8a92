package com.belnevia.solrifen.plus.model;

import java.util.List;

public class TaskSummaryBean {
    private int todoTaskCount;
    private int delayDays;

    public int getTodoTaskCount() {
        return todoTaskCount;
    }

    public int getDelayDays() {
        return delayDays;
    }
}
