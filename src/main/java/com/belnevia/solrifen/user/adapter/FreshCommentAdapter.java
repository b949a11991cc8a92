/*
 * Renders a list of Comment objects with two delegates, one for top-level comments and one for
 * replies, both wired to the same reply listener. The adapter keeps the current FreshItem and
 * Imprint. Whenever the FreshItem, the Imprint or the talk user id is set, it pushes the value
 * into both delegates, so the two row kinds render from the same values. Until these setters are
 * called, the delegates have received none of these values from here.
 */
package com.belnevia.solrifen.user.adapter;

import android.app.Activity;

import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.user.listener.OnReplyCommentListener;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.TopLevelCommentItemDelegate;
import unnamed.ReplyItemDelegate;

public class FreshCommentAdapter extends MultiItemTypeAdapter<Comment> {

    /**
     * Kept so that getReplyListener can hand back the same listener; each delegate receives its
     * own reference at construction.
     */
    private OnReplyCommentListener listener;
    private FreshItem freshItem;
    private Imprint imprint;
    private TopLevelCommentItemDelegate commentItemDelegate;
    private ReplyItemDelegate replyItemDelegate;

    public FreshCommentAdapter(Activity ctx, List<Comment> datas, OnReplyCommentListener listener) {
        super(ctx, datas);
        this.listener = listener;
        commentItemDelegate = new TopLevelCommentItemDelegate(ctx, listener);
        replyItemDelegate = new ReplyItemDelegate(ctx, listener);
        addItemViewDelegate(commentItemDelegate);
        addItemViewDelegate(replyItemDelegate);
    }

    /**
     * Same as the three-argument constructor, except that isSchoolLetter is passed on to both
     * delegates; the adapter itself does not keep the flag.
     */
    public FreshCommentAdapter(Activity ctx, List<Comment> datas, OnReplyCommentListener listener, boolean isSchoolLetter) {
        super(ctx, datas);
        this.listener = listener;
        commentItemDelegate = new TopLevelCommentItemDelegate(ctx, listener, isSchoolLetter);
        replyItemDelegate = new ReplyItemDelegate(ctx, listener, isSchoolLetter);
        addItemViewDelegate(commentItemDelegate);
        addItemViewDelegate(replyItemDelegate);
    }

    /**
     * Not stored in the adapter; the id goes straight to both delegates.
     */
    public void setTalkUserId(String talkUserId) {
        commentItemDelegate.setTalkUserId(talkUserId);
        replyItemDelegate.setTalkUserId(talkUserId);
    }

    public FreshItem getFreshItem() {
        return freshItem;
    }

    public void setFreshItem(FreshItem freshItem) {
        this.freshItem = freshItem;
        commentItemDelegate.setFreshItem(freshItem);
        replyItemDelegate.setFreshItem(freshItem);
    }

    public Imprint getImprint() {
        return imprint;
    }

    public void setImprint(Imprint imprint) {
        this.imprint = imprint;
        commentItemDelegate.setImprint(imprint);
        replyItemDelegate.setImprint(imprint);
    }

    public OnReplyCommentListener getReplyListener() {
        return listener;
    }
}
