package com.belnevia.solrifen.plus.model;

import java.util.List;

public class ResumeLang {
    private String pname;
    private String name;
    private String pcode;
    private String code;
    private String seqNum;

    public String getPname() {
        return pname;
    }

    public String getName() {
        return name;
    }

    public String getPcode() {
        return pcode;
    }

    public String getCode() {
        return code;
    }

    public String getSeqNum() {
        return seqNum;
    }
}
