package com.belnevia.solrifen.campus.mvp.model.bean;

/**
 * Social counters of a user.
 */
public class UserSocialInfo {
    public int replyMsgNum;
    public String lastActTime;
}
