package com.belnevia.solrifen.plus.model;

import java.util.List;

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
