/*
 * Pairs the notice search screen. The presenter has three search overloads and one call to process
 * an authorisation application. Results reach the view per source for sent and received notices,
 * as a pair of combined lists, or as NoteBean sections; each success and each per source error
 * gets the keyword back.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.search;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.NoteBean;
import com.belnevia.solrifen.plus.model.TeacherNotice;

import java.util.List;

public interface NoticeSearchContract {

    interface View extends IBaseView {

        void onSearchSendNotiSuccess(TeacherNotice notice, String keyword);

        void onSearchReceiveNotiSuccess(TeacherNotice notice, String keyword);

        void onSearchSendNotiError(String keyword);

        void onSearchReceiveNotiError(String keyword);

        void showSearchResult(List<TeacherNotice.InformationEntity> listAllReceiveNotice, List<TeacherNotice.InformationEntity> listAllSendNotice);

        void onSearchSuccess(String keyword, List<NoteBean> data);

        void onSearchFail(String message);

        void onApplyAuthSuccess(long userWid);

        void onProcessAuthSuccess(String userId, int position, int processType);
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * Takes the keyword with a numeric source and a page number and size passed as strings.
         */
        void search(String keyword, int source, String pageNum, String pageSize);

        void search(String keyword);

        void search(int category, String keyword);

        /**
         * The position travels with the applicant id; onProcessAuthSuccess receives a user id
         * string, position and process type.
         */
        void processApplyAuth(String applicantId, int position, int authStatus);
    }
}

