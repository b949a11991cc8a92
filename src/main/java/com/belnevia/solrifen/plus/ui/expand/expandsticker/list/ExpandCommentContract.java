/*
 * Loads a note's newest comments and deletes single comments for one row of a list.
 * getNewFiveCommentList answers through showNewCommentListResult and delComment through
 * showDelCommentResult. Each view method gets the row's ViewHolder, its Imprint and an int along
 * with the result.
 */
package com.belnevia.solrifen.plus.ui.expand.expandsticker.list;

import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

import java.util.List;

public interface ExpandCommentContract {

    interface View extends IBaseView {

        void showNewCommentListResult(List<Comment> comments, ViewHolder holder, Imprint imp, int listId);

        void showDelCommentResult(ViewHolder holder, Comment comment, Imprint imp, int listId);
    }

    interface Presenter extends IBasePresenter<View> {

        void getNewFiveCommentList(String notesId, ViewHolder holder, Imprint imprint, int listId);

        void delComment(ViewHolder holder, Comment comment, Imprint imprint, int position);
    }
}

