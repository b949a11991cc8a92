/*
 * Pairs the received notices list, which loads from the server or from a local database.
 * getReceiveInformsFromDb takes an inform id and flags for also refreshing from the server and for
 * the first page; results return with a loadingMore flag.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.receive;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.TeacherNotice;

import java.util.List;

public interface NoticeReceiveContract {

    interface View extends IBaseView {

        void showInformFromDb(List<TeacherNotice.InformationEntity> result, boolean loadingMore);

        /**
         * Reported apart from the list, as a long count.
         */
        void showNoticeUnConfirmed(long unConfirmedCount);

        void loadFinish();
    }

    interface Presenter extends IBasePresenter<View> {

        void getReceiveInformFromServer();

        void getReceiveInformsFromDb(int informId, boolean refreshFromServer, boolean isFirstPage);
    }
}

