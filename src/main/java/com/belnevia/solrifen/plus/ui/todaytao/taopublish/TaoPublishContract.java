/*
 * Pairs the view and presenter for publishing a tao item. Publish, update and maker applications
 * all take a free-form options map. Each answer goes to the view as a result plus an error
 * message, next to the category list and setup data the form needs.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taopublish;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.CommonResult;
import com.belnevia.solrifen.plus.model.TaoCategory;
import com.belnevia.solrifen.user.bean.SetupBean;

import java.util.List;
import java.util.Map;

public interface TaoPublishContract {

    interface View extends IBaseView {

        void showPublishResult(CommonResult result, String errorMessage);

        void showUpdateResult(CommonResult result, String errorMessage);

        void showTaoCategory(List<TaoCategory> categories);

        void showTaoSetup(SetupBean setupBean);

        void showApplyMakerResult(Object result, String errorMessage);
    }

    interface Presenter extends IBasePresenter<View> {

        void publishProduct(Map<String, Object> options);

        void updateProduct(Map<String, Object> options);

        void getTaoCategory();

        void getTaoSetup();

        void applyMakerProduct(Map<String, Object> options);
    }
}

