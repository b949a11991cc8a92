package com.belnevia.solrifen.plus.model;

/**
 * The work task summary of the teacher home page.
 */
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
