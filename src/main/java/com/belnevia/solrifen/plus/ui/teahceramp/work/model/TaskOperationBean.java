package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An operation a task offers (label, operate code, type primary or not) and the fields it asks for. isPull 1 pulls the task back.
 */
public class TaskOperationBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String label;
    private String operate;
    private String type;
    private int isPull;
    private ArrayList<TaskOperationFieldBean> fields;

    public String getLabel() {
        return label;
    }

    public String getOperate() {
        return operate;
    }

    public String getType() {
        return type;
    }

    public int getIsPull() {
        return isPull;
    }

    public ArrayList<TaskOperationFieldBean> getFields() {
        return fields;
    }

    public void setFields(ArrayList<TaskOperationFieldBean> fields) {
        this.fields = fields;
    }
}
