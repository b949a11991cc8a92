/*
 * Pairs the view and presenter for visitor history. Profile visitors page by a time value, and the
 * view is told a read time with each list. Media visitors page by page number and size. Each kind
 * has its own statistic call and delete call, and deleting profile history reports success or
 * failure with a message.
 */
package com.belnevia.solrifen.plus.ui.visitor;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.Statistic;
import com.belnevia.solrifen.plus.model.Visitor;

import java.util.List;

public interface VisitorContract {

    interface View extends IBaseView {

        void showStatistic(Statistic statistic);

        void showVisitorList(List<Visitor> visitorList, long readTime);

        void delHistorySuccess();

        void delHistoryFail(String msg);

        void showMediaVisitorList(List<Visitor> mediaVisitorList);

        void showMediaStatistic(long statistic);

        void showVisitResult();
    }

    interface Presenter extends IBasePresenter<View> {

        void getStatistic(String userId);

        void getVisitorList(String userId, long pageTime);

        void delVisitorHistory(String userId, long targetId);

        void getMediaVisitorList(String userId, int currPage, int pageSize);

        void getMediaStatistic(String userId);

        void delMediaVisit(String userId);
    }
}

