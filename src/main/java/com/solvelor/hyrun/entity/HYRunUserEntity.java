/*
 * Holds the signed-in run user as Gson reads it from oauth2 or login. params() takes uid and token
 * from the shared user to sign every later request, and height and weight can be changed locally
 * after setUserInfo.
 */
package com.solvelor.hyrun.entity;

/**
 * The run-module user: id, token expiry (seconds), body height (cm) and weight (kg), total mileage.
 */
public class HYRunUserEntity {
    /**
     * Sent as "uid" with every request through params(); it stays 0 until the user is read.
     */
    private int uid;
    private String token;
    private long tokenExpireAt;
    private int height;
    private int weight;
    private int totalMileage;

    public int getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public long getTokenExpireAt() {
        return tokenExpireAt;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setTotalMileage(int totalMileage) {
        this.totalMileage = totalMileage;
    }
}
