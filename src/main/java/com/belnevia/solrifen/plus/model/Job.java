/*
 * Holds one entry of a job list: its id, name, pay, type, location-and-date text, and company name
 * and logo. Every field is private and has only a getter, so the object is read-only to the code
 * that shows the list. Pay is kept as text and type as an int, with no parsing or checking here.
 */
package com.belnevia.solrifen.plus.model;

/**
 * A job of the job list (favourites, company jobs).
 */
public class Job {
    private String id;
    private String jobName;
    private String salary;
    private int jobType;
    private String cityDistinctDate;
    private String companyName;
    private String companyLogo;

    public String getId() {
        return id;
    }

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

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }
}
