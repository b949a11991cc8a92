/*
 * Public-field holder for a two-sided vote: each side has its answer text and vote count, plus
 * creator, title, background and creation and update times.
 */
package com.belnevia.solrifen.plus.model;

public class VoteDetail {
    public String background;
    public long createTime;
    public String createTimeStr;
    public boolean haveVote;
    public int isDelete;
    public int leftVotes;
    public String name;
    public int rightVotes;
    public String title;
    public String uid;
    public long updateTime;
    public String leftAnswer;
    public String rightAnswer;
}
