package com.belnevia.solrifen.plus.model;

import java.util.List;

public class LeaveComment {
    public long msgId;
    public String mediaId;
    public String replyUserId;
}
