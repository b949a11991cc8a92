package com.belnevia.solrifen.plus.model;

import java.util.List;

public class ResumeCampusDuty {
    private String startTime;
    private String endTime;
    private String codeStr;
    private String seqNum;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCodeStr() {
        return codeStr;
    }

    public String getSeqNum() {
        return seqNum;
    }
}
