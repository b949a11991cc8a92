/*
 * OrmLite table mapping for one row of run totals: distance, duration and a count, plus a speed
 * string. Only fields marked @DatabaseField are read and written by OrmLite.
 */
package com.solvelor.hyrun.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "RunOverviewEntity")
public class RunOverviewEntity {

    /**
     * OrmLite fills this generated key on insert and stores it in the column named id, not sqlId.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int sqlId;

    @DatabaseField
    private int totalMileage;
    @DatabaseField
    private int totalSeconds;
    @DatabaseField
    private int totalTimes;

    private String speed;


    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public int getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(int totalMileage) {
        this.totalMileage = totalMileage;
    }

    public int getTotalSeconds() {
        return totalSeconds;
    }

    public void setTotalSeconds(int totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }
}
