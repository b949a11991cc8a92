/*
 * Event carrying one taskId string with no setter; the no-arg constructor leaves it null.
 */
package com.belnevia.solrifen.user.bean.event;

public class ApmReadedEvent {

    public ApmReadedEvent(String taskId) {
        this.taskId = taskId;
    }
    public ApmReadedEvent() {
    }


    public String getTaskId() {
        return taskId;
    }

    private String taskId;
}
