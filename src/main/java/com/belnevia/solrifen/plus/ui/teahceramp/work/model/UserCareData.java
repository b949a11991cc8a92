/*
 * Holds one personal data card as a main and a sub value, each with title and unit, plus a name, a
 * link and a secret flag.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

import java.io.Serializable;

/**
 * A personal data card (salary, ...): main and sub value with title and unit; secret hides the value.
 */
public class UserCareData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private String mainTitle;
    /**
     * Values are strings, so this class applies no numeric formatting to them.
     */
    private String mainValue;
    private String mainUnit;
    private String subTitle;
    private String subValue;
    private String subUnit;
    /**
     * The only field with a setter, so callers can flip hiding on the same instance; it reads
     * false until set.
     */
    private boolean secret;
    private String linkUrl;

    public String getName() {
        return name;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getMainValue() {
        return mainValue;
    }

    public String getMainUnit() {
        return mainUnit;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubValue() {
        return subValue;
    }

    public String getSubUnit() {
        return subUnit;
    }

    public boolean isSecret() {
        return secret;
    }

    public void setSecret(boolean secret) {
        this.secret = secret;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
