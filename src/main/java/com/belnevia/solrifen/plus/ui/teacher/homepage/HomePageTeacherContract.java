/*
 * Blacklist contract between a teacher home page view and its presenter: the presenter fetches or
 * extends the list, and the view receives the list or a success signal.
 */
package com.belnevia.solrifen.plus.ui.teacher.homepage;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

import java.util.List;

public interface HomePageTeacherContract {
    interface View extends IBaseView {
        void showBlackList(List<String> items);
        void addBlackSuccess();
    }

    interface Presenter extends IBasePresenter<View> {
        void getBlackList();

        void addBlackList(String userId);
    }
}
