package com.belnevia.solrifen.plus.model;

import java.util.List;

public class ResumeCampusReward {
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
