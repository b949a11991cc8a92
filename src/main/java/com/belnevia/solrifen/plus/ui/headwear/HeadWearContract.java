/*
 * Declares the view and presenter pair of the head-wear screen. Each presenter request has its own
 * view callback: buying and updating each report a boolean, the two TopknotVo list loads each
 * deliver their own list, and the per-user loads deliver a HeadWearBean and a Statistic. Buying
 * and updating take their parameters as string maps.
 */
package com.belnevia.solrifen.plus.ui.headwear;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.HeadWearBean;
import com.belnevia.solrifen.plus.model.Statistic;
import com.module.basis.comm.publicclazz.TopknotVo;

import java.util.List;
import java.util.Map;

public interface HeadWearContract {

    interface View extends IBaseView {

        void showBuyheadWearResult(boolean success);

        void showMyTopknotList(List<TopknotVo> myTopknotVos);

        void showTopknotList(List<TopknotVo> topknotVos);

        void showHeadWearInfo(HeadWearBean bean);

        void showUserStatics(Statistic statistic);

        void showUpdateResult(boolean success);
    }

    interface Presenter extends IBasePresenter<View> {

        void userBuyHeadWear(Map<String, String> params);

        void getMyTopknotList();

        void getTopknotList(int storeSceneType, int buySceneType);

        void getHeadWearInfo(String userId);

        void getUserStatisc(String userId);

        void updateUserInfo(Map<String, String> params);
    }
}

