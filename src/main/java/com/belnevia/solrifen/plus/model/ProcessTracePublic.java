package com.belnevia.solrifen.plus.model;

import android.text.TextUtils;

/**
 * A process the user started, as the public (standard) workflow service returns it.
 */
public class ProcessTracePublic {
    private String flowInstanceId;
    private String flowInstanceSubject;
    private String flowInstanceStatus;
    private String flowInstanceStartDate;
    private String appId;
    /** 查看表单地址 */
    private String formView;
    /** 表单地址 */
    private String form;

    public String getFlowInstanceId() {
        return flowInstanceId;
    }

    public String getFlowInstanceSubject() {
        return flowInstanceSubject;
    }

    public String getFlowInstanceStatus() {
        return flowInstanceStatus;
    }

    public String getFlowInstanceStartDate() {
        return flowInstanceStartDate;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * The view form when there is one, otherwise the form.
     */
    public String getFormViewThenFrom() {
        return TextUtils.isEmpty(formView) ? form : formView;
    }
}
