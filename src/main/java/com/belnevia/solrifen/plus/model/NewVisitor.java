package com.belnevia.solrifen.plus.model;

import java.util.List;

public class NewVisitor {
    private List<UserSimple> newVisitUser;
    private long preTimeValue;

    public List<UserSimple> getNewVisitUser() {
        return newVisitUser;
    }

    public long getPreTimeValue() {
        return preTimeValue;
    }
}
