package com.belnevia.solrifen.plus.model;

/**
 * A user of the expand (make friends) feature as the friend lists show it. gender is "MALE" or
 * "FEMALE".
 */
public class ExpandUser {
    private String avatar;
    private String alias;
    private String gender;
    private String userId;
    private String charm;
    private String introduction;

    public String getAvatar() {
        return avatar;
    }

    public String getAlias() {
        return alias;
    }

    public String getGender() {
        return gender;
    }

    public String getUserId() {
        return userId;
    }

    public String getCharm() {
        return charm;
    }

    public String getIntroduction() {
        return introduction;
    }
}
