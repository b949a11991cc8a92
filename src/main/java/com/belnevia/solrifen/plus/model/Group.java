package com.belnevia.solrifen.plus.model;

import java.util.List;

public class Group {
    private String groupName;
    private int userCount;
    private boolean groupId;
    private String firstChar;
    private List<String> includeName;
    private int time;
    private long nanoTime;

    public String getGroupName() {
        return groupName;
    }

    public int getUserCount() {
        return userCount;
    }

    public boolean getGroupId() {
        return groupId;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public List<String> getIncludeName() {
        return includeName;
    }

    public int getTime() {
        return time;
    }

    public void setNanoTime(long nanoTime) {
        this.nanoTime = nanoTime;
    }
}
