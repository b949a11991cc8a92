/*
 * Contract for the topic list screen. The presenter loads a followed-topic summary, a topic list
 * paged by page number, and my followed topics, and each result goes to its own view callback.
 */
package com.belnevia.solrifen.user.classmate.topic.list;

import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.FollowTalkBean;
import com.belnevia.solrifen.user.bean.TalkBean;

import java.util.List;

public interface TopicListContract {

    interface View extends IBaseView {

        void showTalkBean(FollowTalkBean talkBean);

        void showTalkList(List<TalkBean> talkBeans);

        void showFollowList(List<TalkBean> talkBeans);
    }

    interface Presenter extends IBasePresenter<View> {

        void getTalkBean();

        void getTalkList(int page);

        void getMyFollowList();
    }
}

