/*
 * Holds one skill entry as four strings and passes it between components as a Parcelable.
 * writeToParcel and the Parcel constructor share the order levelStr, name, seqNum, level.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A skill entry of the resume: level is the picker id, levelStr its name.
 */
public class ResumeSkill implements Parcelable {
    private String levelStr;
    private String name;
    private String seqNum;
    private String level;

    /**
     * Must read in writeToParcel's order. levelStr and level are both strings, so a swap would
     * pass without error and mix the name with the id.
     */
    protected ResumeSkill(Parcel in) {
        levelStr = in.readString();
        name = in.readString();
        seqNum = in.readString();
        level = in.readString();
    }

    public static final Creator<ResumeSkill> CREATOR = new Creator<ResumeSkill>() {
        @Override
        public ResumeSkill createFromParcel(Parcel in) {
            return new ResumeSkill(in);
        }

        @Override
        public ResumeSkill[] newArray(int size) {
            return new ResumeSkill[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(levelStr);
        dest.writeString(name);
        dest.writeString(seqNum);
        dest.writeString(level);
    }

    /**
     * Arguments run level, name, seqNum. Only the id level is set; levelStr stays null on an
     * object built here.
     */
    public ResumeSkill(String level, String name, String seqNum) {
        this.level = level;
        this.name = name;
        this.seqNum = seqNum;
    }

    public ResumeSkill() {
    }

    public String getLevelStr() {
        return levelStr;
    }

    public String getName() {
        return name;
    }

    public String getSeqNum() {
        return seqNum;
    }

    public String getLevel() {
        return level;
    }
}
