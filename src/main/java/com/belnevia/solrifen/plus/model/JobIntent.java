/*
 * Carries the resume's job wishes as plain strings: city and category names, each paired with an
 * id string, the internship days, and a pay range and pay value for both internship and full-time
 * work. Nothing here splits the comma-separated names or ids. A caller that needs single cities or
 * categories must split the strings itself. All fields are read-only through getters.
 */
package com.belnevia.solrifen.plus.model;

/**
 * The job wishes of the resume: cities and categories as comma-separated names and ids, the
 * internship and full-time pay.
 */
public class JobIntent {
    private String workCity;
    private String workCityId;
    private String workCategory;
    private String workCategoryId;
    private String internDays;
    private String internPayRange;
    private String internPay;
    private String fulltimePayRange;
    private String fulltimePay;
    private boolean editState;

    public String getWorkCity() {
        return workCity;
    }

    public String getWorkCityId() {
        return workCityId;
    }

    public String getWorkCategory() {
        return workCategory;
    }

    public String getWorkCategoryId() {
        return workCategoryId;
    }

    public String getInternDays() {
        return internDays;
    }

    public String getInternPayRange() {
        return internPayRange;
    }

    public String getInternPay() {
        return internPay;
    }

    public String getFulltimePayRange() {
        return fulltimePayRange;
    }

    public String getFulltimePay() {
        return fulltimePay;
    }

    public boolean isEditState() {
        return editState;
    }
}
