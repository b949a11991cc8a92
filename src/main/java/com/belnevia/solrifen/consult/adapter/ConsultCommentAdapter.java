/*
 * Adapter for a list of Comment items that registers two item delegates, one for comments and one
 * for replies. Both delegates share the same activity and OnConsultCommentListener.
 */
package com.belnevia.solrifen.consult.adapter;

import android.app.Activity;

import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.user.listener.OnConsultCommentListener;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.ConsultCommentItemDelegate;
import unnamed.ConsultReplyItemDelegate;

/**
 * Desc: 评论区域的adapter
 */

public class ConsultCommentAdapter extends MultiItemTypeAdapter<Comment> {

    public ConsultCommentAdapter(Activity activity, List<Comment> commentList, OnConsultCommentListener listener) {
        super(activity, commentList);
        // The delegates are registered in this order.
        addItemViewDelegate(new ConsultCommentItemDelegate(activity, listener));
        addItemViewDelegate(new ConsultReplyItemDelegate(activity, listener));
    }

}
