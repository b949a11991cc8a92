/*
 * Fetches the home pop-up through YouZanApi and, when the result has an image and the screen is
 * still open, adds a HomeModelViewDialog carrying the parsed ModelView. The view is attached in
 * the constructor; HomeActivity calls detachView in its onDestroy. A failed request or a pop-up
 * without an image shows nothing.
 */
package com.belnevia.solrifen.plus.ui.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.belnevia.solrifen.plus.api.YouZanApi;
import com.belnevia.solrifen.plus.model.ModelView;
import com.belnevia.solrifen.widget.HomeModelViewDialog;

import unnamed.ApiObserver;
import unnamed.BasePresenter;

/**
 * Presenter of the home screen: loads the home pop-up (v3/modelView/get/new) and shows it as a
 * HomeModelViewDialog.
 */
public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {

    /**
     * Created in a field initializer, which runs after the superclass constructor, so
     * mBaseServiceHelper must already be set when this presenter is constructed.
     */
    private final YouZanApi mModelViewApi = mBaseServiceHelper.create(YouZanApi.class);

    public HomePresenter(HomeContract.View view) {
        attachView(view);
    }

    @Override
    public void getModelView() {
        makeRequest(mModelViewApi.getModelView(), new ApiObserver<Object>() {
            @Override
            public void onNextDo(Object data) {
                // A response that arrives with no data, or with no view attached, is dropped.
                if (data == null || mBaseView == null) {
                    return;
                }
                // The loose response object is written back to JSON with fastjson and parsed into
                // ModelView.
                ModelView modelView = JSON.parseObject(JSON.toJSONString(data), ModelView.class);
                // Without an image there is nothing to show.
                if (modelView == null || TextUtils.isEmpty(modelView.getImg())) {
                    return;
                }
                // The dialog needs a live activity; one that is finishing gets none.
                FragmentActivity activity = mBaseView.getContext();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                HomeModelViewDialog dialog = new HomeModelViewDialog();
                Bundle args = new Bundle();
                args.putParcelable("data", modelView);
                dialog.setArguments(args);
                // Added as a fragment without a container under the tag home_model_view;
                // commitAllowingStateLoss still adds it when the response arrives after the
                // activity saved its state.
                activity.getSupportFragmentManager().beginTransaction()
                        .add(dialog, "home_model_view").commitAllowingStateLoss();
            }

            @Override
            public void onError(Throwable e) {
                // The pop-up is optional; a failed request shows nothing.
            }
        });
    }
}
