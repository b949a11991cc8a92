package com.belnevia.solrifen.plus.model;

import java.util.List;

public class ResumeEduExp {
    private String seqNum;
    private String campus;
    private String major;
    private String degreeStr;
    private String degree;
    private String startTime;
    private String endTime;

    public ResumeEduExp() {
    }

    public String getSeqNum() {
        return seqNum;
    }

    public String getCampus() {
        return campus;
    }

    public String getMajor() {
        return major;
    }

    public String getDegreeStr() {
        return degreeStr;
    }

    public String getDegree() {
        return degree;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
