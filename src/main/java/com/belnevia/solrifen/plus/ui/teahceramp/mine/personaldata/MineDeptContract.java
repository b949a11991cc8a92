/*
 * Declares a view that receives colleague data together with a string key, or an error, under a
 * presenter that adds no requests of its own.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.mine.personaldata;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.ColleaguesDatas;

public interface MineDeptContract {

    interface View extends IBaseView {

        void getContactDataSuccess(ColleaguesDatas datas, String key);

        void getContactDataError();
    }

    interface Presenter extends IBasePresenter<View> {
    }
}

