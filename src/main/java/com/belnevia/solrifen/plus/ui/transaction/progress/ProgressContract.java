/*
 * Pairs the view and presenter for an approval flow's comments, fetched by app id and flow
 * instance id. The view has one callback for public comment rows, one for plain comment rows, and
 * a task-URL error.
 */
package com.belnevia.solrifen.plus.ui.transaction.progress;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.Comment;
import com.belnevia.solrifen.plus.model.CommentPublic;
import com.belnevia.solrifen.plus.model.QueryPageRows;

public interface ProgressContract {

    interface View extends IBaseView {

        void showCommentsPublic(QueryPageRows<CommentPublic> commentPublicQueryPageRows);

        void showComments(QueryPageRows<Comment> commentQueryPageRows);

        void showTaskUrlError();
    }

    interface Presenter extends IBasePresenter<View> {

        void getComments(String appId, String flowInstanceId);
    }
}

