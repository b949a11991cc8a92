package com.belnevia.solrifen.user.listener;

/**
 * The user confirmed deleting a comment in the pop-up.
 */
public interface OnPopDelCommentListener {

    void onDel();
}
