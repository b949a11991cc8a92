/*
 * MVP contract for the classmate circle feed. The Presenter starts requests for today's and
 * yesterday's hot lists, feed and circle pages, collecting, deleting, reporting and reply
 * messages. The View receives each outcome through its matching show method.
 */
package com.belnevia.solrifen.user.classmate;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.user.bean.ClassmateCircleBean;
import com.belnevia.solrifen.user.bean.ReplyMsgBean;
import com.belnevia.solrifen.user.bean.UserHotListVo;

import java.util.List;

public interface ClassmateCircleContract {

    interface View extends IBaseView {

        void showHotList(UserHotListVo hotListVo);

        void showYesterdayHotList(UserHotListVo hotListVo);

        void showFreshList(List<FreshItem> freshItems);

        void showClassmateCircleData(ClassmateCircleBean classmateCircle);

        void showCollect(int position, String collectOrCancel);

        void showDelFresh(int position);

        void showReportFresh();

        void showFreshReply(ReplyMsgBean commentBean);
    }

    interface Presenter extends IBasePresenter<View> {

        void getHotList();

        void getYesterdayHotList();

        /**
         * Both paged loads take a page size and the last id already shown, not a page number.
         */
        void getFreshList(int pageSize, long lastId);

        void getClassmateList(int pageSize, long lastId);

        /**
         * index here, like delFresh's index, has a matching position argument in showCollect and
         * showDelFresh, so a caller can carry the row through the request.
         */
        void getCollect(int index, String freshId, String toggle, FreshItem item);

        void delFresh(int index, String freshId);

        void reportFresh(String freshId, String reportContent);

        void getReplyMsg();
    }
}

