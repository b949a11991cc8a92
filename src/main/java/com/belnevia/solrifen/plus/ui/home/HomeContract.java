/*
 * Declares the home screen's view and presenter pair. The presenter is attached to a View through
 * IBasePresenter and calls back into it to switch tabs and fragments, update unread counts and
 * red-dot badges, and show or close an ad.
 */
package com.belnevia.solrifen.plus.ui.home;

import android.support.v4.app.FragmentActivity;

import com.belnevia.solrifen.campus.mvp.model.bean.AdItem;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;

/**
 * description：HomeContract
 */

public interface HomeContract {


    public interface View extends IBaseView {
        /**
         * 动态用更新消息的个数
         *
         * @param size
         */
        void refreshTabUnreadMessageSize(int size);

        void switchFragment(int frag);

        void setCurrentTab(int index);

        void setRedReminder(int id, int type, boolean visibility, int iconId, int unReadCount);

        /**
         * Returns the hosting FragmentActivity, so a presenter reaches Android context through its
         * view.
         */
        FragmentActivity getContext();

        void showAd(AdItem item);

        void closeAd();
    }

    public interface Presenter extends IBasePresenter<View> {
        void getModelView();
    }

}
