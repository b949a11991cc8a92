package com.solvelor.hyrun.entity;

/**
 * My mileage and ranks for a sport and purpose, valid until expireTime (yyyy-MM-dd HH:mm:ss).
 */
public class HYRunMileageAndRankEntity {
    private int mileage;
    private int dayRank;
    private int weeRank;
    private int monthRank;
    private String expireTime;

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public int getDayRank() {
        return dayRank;
    }

    public int getWeeRank() {
        return weeRank;
    }

    public int getMonthRank() {
        return monthRank;
    }

    public String getExpireTime() {
        return expireTime;
    }
}
