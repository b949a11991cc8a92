package com.belnevia.solrifen.user.listener;

import com.belnevia.solrifen.campus.mvp.model.bean.Comment;

/**
 * Reply to or delete a comment under an article.
 */
public interface OnConsultCommentListener {

    void onReply(Comment comment);

    void onDel(Comment comment);
}
