/*
 * Carries one person's profile as read-only fields: ids, name, gender code, department, office,
 * title, status, political status code and a first character.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;

/**
 * A colleague (or the signed-in teacher). gender 1 male, 2 female; politicalStatusCode 01 is a party member.
 */
public class UserBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String userWid;
    private String userId;
    private String userName;
    /**
     * An int code, so a missing value reads 0, which is neither of the codes 1 and 2.
     */
    private int gender;
    private String deptId;
    private String deptName;
    private String officeName;
    private String academicTitle;
    private String currentStatus;
    /**
     * Kept as a string, so the code 01 keeps its leading zero and must be compared as text.
     */
    private String politicalStatusCode;
    private String firstChar;

    public String getUserWid() {
        return userWid;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getGender() {
        return gender;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getOfficeName() {
        return officeName;
    }

    public String getAcademicTitle() {
        return academicTitle;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getPoliticalStatusCode() {
        return politicalStatusCode;
    }

    public String getFirstChar() {
        return firstChar;
    }
}
