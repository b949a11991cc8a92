/*
 * Defines the link between a presenter that loads a blacklist of user ids or adds one id to it,
 * and a view that receives the list or the success of an addition.
 */
package com.belnevia.solrifen.plus.ui.teacher.homepage;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

import java.util.List;

public interface HomePageMediaContract {

    interface Presenter extends IBasePresenter<View> {

        void getBlackList();

        void addBlackList(String userId);
    }

    interface View extends IBaseView {

        void showBlackList(List<String> blackIds);

        void addBlackSuccess();
    }
}
