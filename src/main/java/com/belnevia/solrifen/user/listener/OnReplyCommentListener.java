package com.belnevia.solrifen.user.listener;

import com.belnevia.solrifen.campus.mvp.model.bean.Comment;

/**
 * Reply to or delete a comment of a post's comment list.
 */
public interface OnReplyCommentListener {

    void onReply(Comment comment);

    void onDel(Comment comment);
}
