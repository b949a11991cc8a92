/*
 * Contract for one post's detail. getFreshDetail answers through showFreshDetail, which also
 * carries an error code. topFresh sends a free-form parameter map, and its outcome comes back as
 * an action string.
 */
package com.belnevia.solrifen.user.classmate;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

import java.util.Map;

public interface FreshContract {

    interface View extends IBaseView {

        void showFreshDetail(FreshItem freshItem, String errCode);

        void showTopResult(String action);
    }

    interface Presenter extends IBasePresenter<View> {

        void getFreshDetail(String freshId);

        void topFresh(Map<String, Object> params);
    }
}

