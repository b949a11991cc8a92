/*
 * Has the same shape as the media contract: the presenter fetches or extends a blacklist of user
 * ids, and the view receives the list or the success of an addition.
 */
package com.belnevia.solrifen.plus.ui.teacher.homepage;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

import java.util.List;

public interface HomePageStudentContract {

    interface Presenter extends IBasePresenter<View> {

        void getBlackList();

        void addBlackList(String userId);
    }

    interface View extends IBaseView {

        void showBlackList(List<String> blackIds);

        void addBlackSuccess();
    }
}
