/*
 * Declares the view and presenter for the school's contact lists: the presenter fetches campus
 * media users by page and a media list by type, name, page and page size, and the view receives
 * each result through its show method.
 */
package com.belnevia.solrifen.plus.ui.contact.school;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.FocusMedia;
import com.belnevia.solrifen.plus.model.UserComplete;

import java.util.List;

public interface SchoolContract {

    interface View extends IBaseView {

        void showCampusMedia(List<UserComplete> users);

        void showMediaList(List<FocusMedia> users, boolean type);
    }

    interface Presenter extends IBasePresenter<View> {

        void getCampusMedia(int page);

        void getMediaList(String mediaTpye, String name, int page, int pageSize);
    }
}

