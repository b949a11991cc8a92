/*
 * Records one visit: the visiting user, the visit time both as display text and as a long value, a
 * description and an id. The class only has plain getters and setters, so nothing here keeps
 * visitTime and timeValue in step; whoever fills the object must set both.
 */
package com.belnevia.solrifen.plus.model;

public class Visitor {
    private UserComplete user;
    private String visitTime;
    private long timeValue;
    private String visitDesc;
    private String visitingId;

    public UserComplete getUser() {
        return user;
    }

    public void setUser(UserComplete user) {
        this.user = user;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public long getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(long timeValue) {
        this.timeValue = timeValue;
    }

    public String getVisitDesc() {
        return visitDesc;
    }

    public void setVisitDesc(String visitDesc) {
        this.visitDesc = visitDesc;
    }

    public String getVisitingId() {
        return visitingId;
    }

    public void setVisitingId(String visitingId) {
        this.visitingId = visitingId;
    }
}
