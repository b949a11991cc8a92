/*
 * Contract for a topic page. Two list loads take the topic name, a last time and a row count: one
 * answers with plain posts and the other with the full circle bean. Following and unfollowing both
 * report back through showFollowResult's flag.
 */
package com.belnevia.solrifen.user.classmate.topic.detail;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.user.bean.ClassmateCircleBean;

import java.util.List;

public interface TopicDetailContract {

    interface View extends IBaseView {

        void showFreshTalkList(List<FreshItem> datas);

        void showAllFreshTalkList(ClassmateCircleBean classmateCircleBean);

        void showFollowResult(boolean followed);
    }

    interface Presenter extends IBasePresenter<View> {

        void getFreshTalkList(String name, long lastTime, int rows);

        void getAllFreshTalkList(String name, long lastTime, int rows);

        void followCrossTalk(String talkName);

        void unFollowCrossTalk(String talkName);
    }
}

