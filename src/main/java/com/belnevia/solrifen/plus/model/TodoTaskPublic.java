package com.belnevia.solrifen.plus.model;

/**
 * A to-do task as the public (standard) workflow service returns it.
 */
public class TodoTaskPublic {
    private String taskSubject;
    private String createdOn;
    private String formUrl;
    private String formMobileUrl;

    public String getTaskSubject() {
        return taskSubject;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public String getFormMobileUrl() {
        return formMobileUrl;
    }
}
