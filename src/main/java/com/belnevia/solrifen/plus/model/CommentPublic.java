package com.belnevia.solrifen.plus.model;

/**
 * A comment (opinion) on a process, as the public (standard) workflow service returns it.
 */
public class CommentPublic {
    private String taskComment;
    private String handleName;
    private String handleDept;
    private String handleTime;

    public String getTaskComment() {
        return taskComment;
    }

    public String getHandleName() {
        return handleName;
    }

    public String getHandleDept() {
        return handleDept;
    }

    public String getHandleTime() {
        return handleTime;
    }
}
