package com.belnevia.solrifen.campus.mvp.model.bean;

/**
 * Social counters of a user.
 */
public class UserSocialInfo {
    public int replyMsgNum;
    public String lastActTime;
    public int dynamic; // posts published
    public int focus; // users followed
    public int fans;
}
