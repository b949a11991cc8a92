/*
 * Holds the full description of one job for its detail page: pay, type, place, hiring and
 * weekly-day counts, company, description text and three state flags. favoriteState and
 * deliverState are the only fields with setters, so they are the only parts a caller can change
 * after the object exists. Everything else is read through getters as received.
 */
package com.belnevia.solrifen.plus.model;

/**
 * The detail of a job. jobType 1 internship, 2 full time; favoriteState, validState and
 * deliverState tell collected, still open and already applied.
 */
public class JobDetail {
    private String jobName;
    private String salary;
    private int jobType;
    private String cityDistinctDate;
    private int jobHireNumber;
    private int daysPerWeek;
    private String companyName;
    private String companyLogo;
    private int jobNumber;
    private String jobDesc;
    private boolean favoriteState;
    private boolean validState;
    private boolean deliverState;
    private String companyId;

    public String getJobName() {
        return jobName;
    }

    public String getSalary() {
        return salary;
    }

    public int getJobType() {
        return jobType;
    }

    public String getCityDistinctDate() {
        return cityDistinctDate;
    }

    public int getJobHireNumber() {
        return jobHireNumber;
    }

    public int getDaysPerWeek() {
        return daysPerWeek;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public int getJobNumber() {
        return jobNumber;
    }

    public String getJobDesc() {
        return jobDesc;
    }

    public boolean isFavoriteState() {
        return favoriteState;
    }

    public boolean isValidState() {
        return validState;
    }

    public boolean isDeliverState() {
        return deliverState;
    }

    public String getCompanyId() {
        return companyId;
    }

    /**
     * Changes only this object's flag; nothing in this class passes the change on to any other
     * copy of the job.
     */
    public void setFavoriteState(boolean favoriteState) {
        this.favoriteState = favoriteState;
    }

    /**
     * Like setFavoriteState, this only flips the local flag; validState has no setter and cannot
     * be changed this way.
     */
    public void setDeliverState(boolean deliverState) {
        this.deliverState = deliverState;
    }
}
