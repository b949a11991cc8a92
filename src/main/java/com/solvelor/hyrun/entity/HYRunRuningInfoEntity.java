/*
 * Describes one row stored through ORMLite. Each field marked DatabaseField becomes a column, and
 * the database fills sqlId when the row is inserted. The path and list values are kept as single
 * String columns; nothing here parses or checks them, so their format is set by whatever code
 * writes them.
 */
package com.solvelor.hyrun.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * There is no DatabaseTable annotation, so ORMLite derives the table name from the class itself.
 */
public class HYRunRuningInfoEntity {
    /**
     * sqlId is stored under column "id". Because it is a generatedId, a new row gets its value
     * from the database on insert, and callers leave it unset before creating the row.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int sqlId;
    @DatabaseField
    private String taskList;
    @DatabaseField
    private int runType;
    @DatabaseField
    private String path;
    @DatabaseField
    private String startPoint;
    @DatabaseField
    private String runPathList;
    @DatabaseField
    private long nowTime;
    /**
     * uid and motionId are plain columns. Nothing here enforces uniqueness, so more than one row
     * may carry the same value.
     */
    @DatabaseField
    private int uid;
    @DatabaseField
    private long motionId;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getSqlId() {
        return sqlId;
    }

    public void setSqlId(int sqlId) {
        this.sqlId = sqlId;
    }

    public String getTaskList() {
        return taskList;
    }

    public void setTaskList(String taskList) {
        this.taskList = taskList;
    }

    public int getRunType() {
        return runType;
    }

    public void setRunType(int runType) {
        this.runType = runType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getRunPathList() {
        return runPathList;
    }

    public void setRunPathList(String runPathList) {
        this.runPathList = runPathList;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public long getMotionId() {
        return motionId;
    }

    public void setMotionId(long motionId) {
        this.motionId = motionId;
    }
}
