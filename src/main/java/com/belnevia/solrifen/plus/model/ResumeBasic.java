/*
 * Carries the basic resume fields. The eight-argument constructor takes the region codes but not
 * the place names residePlace and householdRegister, and leaves fillAllData false. No setters
 * exist, so the names and the flag are set only on objects filled by reflection.
 */
package com.belnevia.solrifen.plus.model;

/**
 * The basic data section of the resume. gender is "m" or "f"; the codes are region ids.
 */
public class ResumeBasic {
    private String name;
    private String gender;
    private String birthDate;
    private String residePlace;
    private String resideCode;
    private String householdRegister;
    private String householdCode;
    private String phone;
    private String email;
    private String selfAssess;
    /**
     * No constructor or setter sets it, so it is false unless filled by reflection.
     */
    private boolean fillAllData;

    /**
     * The arguments follow alphabetical order of the field names, not the field order, so
     * birthDate comes first and selfAssess last; swapping two String arguments still compiles and
     * silently stores them in the wrong fields.
     */
    public ResumeBasic(String birthDate, String email, String gender, String householdCode, String name, String phone, String resideCode, String selfAssess) {
        this.birthDate = birthDate;
        this.email = email;
        this.gender = gender;
        this.householdCode = householdCode;
        this.name = name;
        this.phone = phone;
        this.resideCode = resideCode;
        this.selfAssess = selfAssess;
    }

    public ResumeBasic() {
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getResidePlace() {
        return residePlace;
    }

    public String getResideCode() {
        return resideCode;
    }

    public String getHouseholdRegister() {
        return householdRegister;
    }

    public String getHouseholdCode() {
        return householdCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getSelfAssess() {
        return selfAssess;
    }

    public boolean isFillAllData() {
        return fillAllData;
    }
}
