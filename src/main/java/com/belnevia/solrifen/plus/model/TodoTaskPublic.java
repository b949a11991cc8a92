package com.belnevia.solrifen.plus.model;

import java.util.List;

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
