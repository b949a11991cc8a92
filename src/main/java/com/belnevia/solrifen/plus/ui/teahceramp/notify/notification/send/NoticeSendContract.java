/*
 * Connects the sent-notices list to its presenter. Pages are loaded from the server by number and
 * size, both passed as strings, or read from the local database by notice id. The view receives
 * the server page, a load error, database rows with a first-load flag, and loadFinish.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.send;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.TeacherNotice;

import java.util.List;

public interface NoticeSendContract {

    interface View extends IBaseView {

        void showInformServer(TeacherNotice teacherNotice);

        void getInformServerError(Throwable t);

        void showInformFromDb(List<TeacherNotice.InformationEntity> informations, boolean isFirstLoad);

        void loadFinish();
    }

    interface Presenter extends IBasePresenter<View> {

        void getSendInformFromServer(String pageNumber, String pageSize);

        void getSendInformsFromDb(int informId, boolean refresh, boolean hasMore);
    }
}

