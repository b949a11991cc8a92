/*
 * Likes and unlikes an item by id from one list row; the view's result methods receive the row's
 * ViewHolder and the item, typed only as Object, along with the result.
 */
package com.belnevia.solrifen.plus.ui.expand.expandsticker.list;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public interface ExpandLikeContract {

    interface View extends IBaseView {

        void showLikeNoteResult(Object result, ViewHolder holder, Object imprintObj);

        void showCancelLikeNoteResult(Object result, ViewHolder holder, Object imprintObj);
    }

    interface Presenter extends IBasePresenter<View> {

        void likeNote(String id, ViewHolder holder, Object item);

        void cancelLikeNote(String id, ViewHolder holder, Object item);
    }
}

