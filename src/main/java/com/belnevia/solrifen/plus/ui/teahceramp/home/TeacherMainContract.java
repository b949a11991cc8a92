/*
 * Defines the teacher home screen as a view and presenter pair. The presenter starts requests for
 * banners, page data by page type, recommended app services and a pending task count. Each outcome
 * returns to the view as a show or success callback carrying the loaded data, or as a matching
 * error callback with no arguments.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.home;

import com.belnevia.solrifen.campus.mvp.model.bean.AppService;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.UserCareCard;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.BannerBean;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HeadlinePageDatas;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.HomePageCareData;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.UserBean;

import java.util.List;

public interface TeacherMainContract {

    interface View extends IBaseView {

        void showBanner(List<BannerBean> banners);

        void onGetBannerError();

        void showHeadLineDatas(HeadlinePageDatas datas);

        void onHeadLineDatasError();

        void showHomePageCareData(List<HomePageCareData> dataList);

        void onHomePageCareDataError();

        void onGetUserInfoSuccess(UserBean data);

        void showAppServiceList(List<AppService> datas);

        void onRecommendAppServiceListError();

        /**
         * The count arrives as a long; its failure is reported through getUnReadTaskSummaryError.
         */
        void getToOperateTaskCountSuccess(long number);

        void getUnReadTaskSummaryError();

        void getCareCardsSuccess(List<UserCareCard> userCareCards);

        void getCareCardsError();
    }

    interface Presenter extends IBasePresenter<View> {

        void getBanner();

        void getHomePageData(String pageType);

        void getRecommendAppServiceList();

        void getToOperateTaskCount();
    }
}

