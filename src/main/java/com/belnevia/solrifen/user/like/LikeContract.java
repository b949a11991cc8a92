/*
 * Contract for liking a post. doLike carries the list's ViewHolder and item through the request,
 * and showLikeState hands them back with the result, so the view can update that row.
 */
package com.belnevia.solrifen.user.like;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.user.bean.PublishResult;
import com.belnevia.solrifen.widget.recyclerview.base.ViewHolder;

public interface LikeContract {

    interface View extends IBaseView {

        void showLikeState(boolean doLikes, PublishResult result, ViewHolder holder, Object o);
    }

    interface Presenter extends IBasePresenter<View> {

        void doLike(String toggle, ViewHolder holder, Object item, String freshId);
    }
}

