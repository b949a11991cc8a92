package com.belnevia.solrifen.plus.model;

import java.util.List;

public class Option {
    private boolean checked;
    private String id;
    private String seqNum;
    private String pname;
    private String pid;
    private String name;

    public Option() {
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getSeqNum() {
        return seqNum;
    }

    public String getPname() {
        return pname;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }
}
