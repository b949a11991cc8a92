/*
 * Shows ReplyBean notifications through the shared multi-type adapter with four delegates, for
 * comment, like, mention and system replies, each given the adapter's context.
 */
package com.belnevia.solrifen.user.adapter;

import android.content.Context;

import com.belnevia.solrifen.user.bean.ReplyBean;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.CommentReplyDelegate;
import unnamed.LikeReplyDelegate;
import unnamed.MentionReplyDelegate;
import unnamed.SystemReplyDelegate;

public class ReplyAdapter extends MultiItemTypeAdapter<ReplyBean> {

    public ReplyAdapter(Context context, List<ReplyBean> datas) {
        super(context, datas);
        addItemViewDelegate(new CommentReplyDelegate(context));
        addItemViewDelegate(new LikeReplyDelegate(context));
        addItemViewDelegate(new MentionReplyDelegate(context));
        addItemViewDelegate(new SystemReplyDelegate(context));
    }
}
