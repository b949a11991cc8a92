package com.belnevia.solrifen.plus.model;

import com.belnevia.solrifen.campus.mvp.model.bean.UserSimple;

import java.util.List;

/**
 * A message left on a school account's page, or a reply to one (a child comment). commenter wrote
 * it; commentee is the user a reply answers.
 */
public class LeaveMsg {
    public long id;
    public String mediaId;
    public String userId;
    public String content;
    public String createTimeStr;
    public UserSimple commenter;
    public UserSimple commentee;
    public int childCommentCount;
    public List<LeaveMsg> childComments;

    public List<LeaveMsg> getChildComments() {
        return childComments;
    }
}
