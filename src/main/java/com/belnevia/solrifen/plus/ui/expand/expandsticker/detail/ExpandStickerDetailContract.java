/*
 * Declares the view and presenter for one imprint's detail screen. The presenter loads the detail
 * by id and the comment and like lists by id and recordId, likes or unlikes a note, deletes a
 * comment and deletes the item by id. Each request has a matching show method on the view.
 */
package com.belnevia.solrifen.plus.ui.expand.expandsticker.detail;

import com.belnevia.solrifen.campus.mvp.model.bean.Comment;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.Imprint;
import com.belnevia.solrifen.plus.model.UserComplete;

import java.util.List;

public interface ExpandStickerDetailContract {

    interface View extends IBaseView {

        void showExpandStickerDetail(Imprint imprint);

        void showExpandCommentList(List<Comment> list);

        void showExpandLikeList(List<UserComplete> list);

        /**
         * The like and unlike results come back with the Imprint that was passed to likeNote or
         * cancelLikeNote, so the view knows which item changed.
         */
        void showLikeNoteResult(Object result, Imprint imprintTemp);

        void showCancelLikeNoteResult(Object result, Imprint imprintTemp);

        void showDelCommentResult(Comment comment);

        void showDelTieResult(boolean b);
    }

    interface Presenter extends IBasePresenter<View> {

        void getExpandStickerDetail(String id);

        void getExpandCommentList(String id, long recordId);

        void getExpandLikeList(String id, long recordId);

        void likeNote(String noteId, Imprint imprint);

        void cancelLikeNote(String noteId, Imprint imprint);

        void delComment(Comment comment);

        void delExpandTie(String id);
    }
}

