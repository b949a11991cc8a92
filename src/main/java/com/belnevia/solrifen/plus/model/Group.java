package com.belnevia.solrifen.plus.model;

import java.io.Serializable;
import java.util.List;

/**
 * A contact group of the teacher notice feature. Two groups are equal when their groupId matches.
 */
public class Group implements Serializable {
    private int groupId;
    private String groupName;
    private int userCount;
    private String firstChar;
    /** 群成员名称（搜索结果里匹配到的成员） */
    private List<String> includeName;
    private long time;
    /** Local selection stamp set by the contact cache; not part of the server data. */
    private transient long nanoTime;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public List<String> getIncludeName() {
        return includeName;
    }

    public long getTime() {
        return time;
    }

    public long getNanoTime() {
        return nanoTime;
    }

    public void setNanoTime(long nanoTime) {
        this.nanoTime = nanoTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Group)) {
            return false;
        }
        return groupId == ((Group) o).groupId;
    }

    @Override
    public int hashCode() {
        return groupId;
    }
}
