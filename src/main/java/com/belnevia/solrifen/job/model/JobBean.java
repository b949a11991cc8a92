/*
 * A read-only row model with getters only and no setters or constructor arguments. Whatever builds
 * it must set the private fields directly, and the list decides from jobItemType whether a row is
 * a job or a banner.
 */
package com.belnevia.solrifen.job.model;

/**
 * A job of the job list, or a banner row (jobItemType BANNER_BY_*; 0 is a job). jobType 1 shows the badge (internship), 2 hides it; salaries are display text.
 */
public class JobBean {
    /**
     * These three values share one int with the plain job row, which is 0. A new banner kind needs
     * a value not already used.
     */
    public static final int BANNER_BY_INTENTION = 1;
    public static final int BANNER_BY_PRACTICE = 2;
    public static final int BANNER_BY_PROFESSION = 3;
    private int jobItemType;
    private String jobName;
    private int jobType;
    /**
     * salary, internSalary and fulltimeSalary are separate texts. Which of them a row shows is not
     * decided here.
     */
    private String salary;
    private String companyName;
    private String companyLogo;
    private String city;
    private String district;
    private String publishDate;
    private String internSalary;
    private String fulltimeSalary;

    public int getJobItemType() {
        return jobItemType;
    }

    public String getJobName() {
        return jobName;
    }

    public int getJobType() {
        return jobType;
    }

    public String getSalary() {
        return salary;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getInternSalary() {
        return internSalary;
    }

    public String getFulltimeSalary() {
        return fulltimeSalary;
    }
}
