package com.belnevia.solrifen.plus.model;

import java.util.List;

public class NewVisitor {
    private List<UserSimple> newVisitUser;
    private String preTimeValue;

    public List<UserSimple> getNewVisitUser() {
        return newVisitUser;
    }

    public String getPreTimeValue() {
        return preTimeValue;
    }
}
