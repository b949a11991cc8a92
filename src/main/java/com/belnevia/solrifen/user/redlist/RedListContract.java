package com.belnevia.solrifen.user.redlist;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.user.bean.UserHotListVo;

public interface RedListContract {

    interface View extends IBaseView {

        void showHotlist(UserHotListVo data);

        /**
         * pos and type are those passed to Presenter.doRedListLike, so the view can update that row.
         */
        void showLike(int pos, String type);

        void showYesterdayHotlist(UserHotListVo data);
    }

    interface Presenter extends IBasePresenter<View> {

        void getHotList(boolean isYesterday);

        void doRedListLike(int pos, boolean isYesterday, String userId, String type);

        void getYesterdayHotList();
    }
}

