package com.belnevia.solrifen.plus.model;

import java.util.List;

public class LeaveMsg {
    public UserSimple commenter;
    public UserSimple commentee;
    public String content;
    public long id;
    public int childCommentCount;
    public List<LeaveMsg> childComments;
    public String userId;
    public String createTimeStr;
    public String mediaId;

    public List<LeaveMsg> getChildComments() {
        return childComments;
    }
}
