/*
 * Event about one item, identified by freshId, built in one of three shapes: a likeUser with an
 * isLike flag, a rewardUser, or a Comment with an isDel flag. Each constructor sets only its own
 * fields and leaves the rest null or false. Receivers tell the shapes apart by which fields are
 * set.
 */
package com.belnevia.solrifen.user.bean.event;

import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.plus.model.UserComplete;

public class QuestionCommentEvent {

    /**
     * Leaves comment and rewardUser null and isDel false.
     */
    public QuestionCommentEvent(String freshId,UserComplete likeUser,boolean isLike) {
        this.freshId = freshId;
        this.likeUser = likeUser;
        this.isLike = isLike;
    }

    /**
     * Both flags stay false here, so isLike alone cannot separate this shape from an unlike; check
     * rewardUser instead.
     */
    public QuestionCommentEvent(String freshId, UserComplete rewardUser) {
        this.freshId = freshId;
        this.rewardUser = rewardUser;
    }

    /**
     * Leaves likeUser and rewardUser null and isLike false.
     */
    public QuestionCommentEvent(String freshId, Comment comment,boolean isDel) {
        this.freshId = freshId;
        this.comment = comment;
        this.isDel = isDel;
    }

    private boolean isDel;
    private String freshId;

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public String getFreshId() {
        return freshId;
    }

    public void setFreshId(String freshId) {
        this.freshId = freshId;
    }

    private Comment comment;

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    private boolean isLike;

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public UserComplete getLikeUser() {
        return likeUser;
    }

    public void setLikeUser(UserComplete likeUser) {
        this.likeUser = likeUser;
    }

    private UserComplete likeUser;

    public UserComplete getRewardUser() {
        return rewardUser;
    }

    public void setRewardUser(UserComplete rewardUser) {
        this.rewardUser = rewardUser;
    }

    private UserComplete rewardUser;




}
