package com.belnevia.solrifen.user.bean;

/**
 * State of my topic application (APPLY, ALTERNATIVE, PASS, REJECT ...).
 */
public class TopicApplyStatusBean {
    private String applyStatus;
    private String crossTalkId;
    private String rejectReason;

    public String getApplyStatus() {
        return applyStatus;
    }

    public String getCrossTalkId() {
        return crossTalkId;
    }

    public String getRejectReason() {
        return rejectReason;
    }
}
