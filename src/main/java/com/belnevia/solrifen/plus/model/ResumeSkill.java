package com.belnevia.solrifen.plus.model;

import java.util.List;

public class ResumeSkill {
    private String levelStr;
    private String name;
    private String seqNum;
    private String level;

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
