package com.belnevia.solrifen.plus.model;

import java.util.List;

public class ResumeProject {
    private String startTime;
    private String endTime;
    private String name;
    private String seqNum;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public String getSeqNum() {
        return seqNum;
    }
}
