/*
 * Plain holder for one rewarding user's id, names, pictures, gender and role. Each is a String
 * with a matching getter and setter, and no value is checked.
 */
package com.belnevia.solrifen.campus.mvp.model.bean;

/**
 * A user who rewarded a post.
 */
public class RewardUser {
    private String id;
    private String name;
    private String alias;
    private String img;
    private String backgroundImg;
    private String gender;
    private String userRole;

    public String getId() {
        return id;
    }

    /**
     * Stores the value as given: null and empty strings are accepted, and no other field changes.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }
}
