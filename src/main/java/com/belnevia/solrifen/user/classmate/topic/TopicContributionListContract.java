/*
 * Contract for a topic's contribution list. getContributionList takes the topic id, and the view
 * gets either the list or an error message through separate callbacks.
 */
package com.belnevia.solrifen.user.classmate.topic;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.user.bean.ContributionBean;

import java.util.List;

public interface TopicContributionListContract {

    interface View extends IBaseView {

        void getContributionSuccess(List<ContributionBean> contributionBeans);

        void getContributionError(String msg);
    }

    interface Presenter extends IBasePresenter<View> {

        void getContributionList(String id);
    }
}

