/*
 * Carries one campus award entry as ten strings and passes it between components as a Parcelable.
 * writeToParcel and the Parcel constructor share one field order, from obtainTime first to desc
 * last. The seven-argument constructor fills only the fields it takes, so detailInfo, rankStr and
 * gradeStr stay null on an object built that way.
 */
package com.belnevia.solrifen.plus.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A campus award entry of the resume: rank and grade are picker ids, the *Str fields their names.
 */
public class ResumeCampusReward implements Parcelable {
    private String obtainTime;
    private String detailInfo;
    private String seqNum;
    private String name;
    private String campus;
    private String rankStr;
    private String gradeStr;
    private String rank;
    private String grade;
    private String desc;

    /**
     * The order here must match writeToParcel exactly: ten strings, obtainTime through desc. A new
     * field has to go in at the same place in both methods, or every value after it lands in the
     * wrong field.
     */
    protected ResumeCampusReward(Parcel in) {
        obtainTime = in.readString();
        detailInfo = in.readString();
        seqNum = in.readString();
        name = in.readString();
        campus = in.readString();
        rankStr = in.readString();
        gradeStr = in.readString();
        rank = in.readString();
        grade = in.readString();
        desc = in.readString();
    }

    public static final Creator<ResumeCampusReward> CREATOR = new Creator<ResumeCampusReward>() {
        @Override
        public ResumeCampusReward createFromParcel(Parcel in) {
            return new ResumeCampusReward(in);
        }

        @Override
        public ResumeCampusReward[] newArray(int size) {
            return new ResumeCampusReward[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(obtainTime);
        dest.writeString(detailInfo);
        dest.writeString(seqNum);
        dest.writeString(name);
        dest.writeString(campus);
        dest.writeString(rankStr);
        dest.writeString(gradeStr);
        dest.writeString(rank);
        dest.writeString(grade);
        dest.writeString(desc);
    }

    /**
     * The arguments come in alphabetical order (campus, desc, grade, name, obtainTime, rank,
     * seqNum), not in field order, so callers must match this position list. Only the ids rank and
     * grade are set; their names rankStr and gradeStr stay null.
     */
    public ResumeCampusReward(String campus, String desc, String grade, String name, String obtainTime, String rank, String seqNum) {
        this.campus = campus;
        this.desc = desc;
        this.grade = grade;
        this.name = name;
        this.obtainTime = obtainTime;
        this.rank = rank;
        this.seqNum = seqNum;
    }

    public ResumeCampusReward() {
    }

    public String getObtainTime() {
        return obtainTime;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public String getSeqNum() {
        return seqNum;
    }

    public String getName() {
        return name;
    }

    public String getCampus() {
        return campus;
    }

    public String getRankStr() {
        return rankStr;
    }

    public String getGradeStr() {
        return gradeStr;
    }

    public String getRank() {
        return rank;
    }

    public String getGrade() {
        return grade;
    }

    public String getDesc() {
        return desc;
    }
}
