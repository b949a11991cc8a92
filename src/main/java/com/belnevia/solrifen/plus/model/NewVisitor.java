package com.belnevia.solrifen.plus.model;

import java.util.List;

/**
 * The newest visitors of the user's page and the time of the previous visit check.
 */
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
