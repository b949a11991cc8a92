package com.belnevia.solrifen.plus.model;

import java.util.List;

public class ResumeIntern {
    private String startTime;
    private String endTime;
    private String job;
    private String company;
    private String seqNum;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getJob() {
        return job;
    }

    public String getCompany() {
        return company;
    }

    public String getSeqNum() {
        return seqNum;
    }
}
