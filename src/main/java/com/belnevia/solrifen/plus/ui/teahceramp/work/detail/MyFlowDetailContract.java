/*
 * Contract for a flow detail screen. The presenter loads the detail from a string parameter map,
 * and the view gets a FlowDetailInfo or an error.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.detail;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.ui.teahceramp.work.model.FlowDetailInfo;

import java.util.Map;

public interface MyFlowDetailContract {

    interface View extends IBaseView {

        void onFlowDetailError();

        void showFlowDetailResult(FlowDetailInfo data);
    }

    interface Presenter extends IBasePresenter<View> {

        void getFlowDetail(Map<String, String> params);
    }
}

