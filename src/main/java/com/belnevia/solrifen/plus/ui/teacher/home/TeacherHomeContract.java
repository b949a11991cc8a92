/*
 * Declares the teacher home contract, where each of the four presenter get calls has a matching
 * show method on the view for care data, display items, hot questions and the undone task count.
 */
package com.belnevia.solrifen.plus.ui.teacher.home;

import com.belnevia.solrifen.campus.mvp.model.bean.HomeDisplayItemInfo;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.HotQuestion;
import com.belnevia.solrifen.plus.model.UserCareData;

import java.util.List;

public interface TeacherHomeContract {

    interface View extends IBaseView {

        void showUserCareDataNew(List<UserCareData> dataList);

        void showHomeDisplayItem(List<HomeDisplayItemInfo> displayItems);

        void showYouWantKnow(List<HotQuestion> youWantKnowList);

        void showUndoTaskDot(int callBackNum);
    }

    interface Presenter extends IBasePresenter<View> {

        void getUserCareDataNew();

        void getHomeDisplayItem();

        void getYouWantKnow();

        void getUndoTaskCount();
    }
}

