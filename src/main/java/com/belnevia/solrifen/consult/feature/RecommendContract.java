/*
 * Pairs the View callbacks a screen implements with the Presenter requests it can make.
 * TopicDetailActivity is one View: it calls getTopicPoster with its poster id and getTopicBean
 * with a topic id and an offset (0 on refresh, the current item count on load-more). It then
 * receives the results through showPoster and showTopicBean. A View may leave the callbacks it
 * does not use empty, as TopicDetailActivity does for the rest. Both interfaces extend the shared
 * base view and presenter types.
 */
package com.belnevia.solrifen.consult.feature;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.Poster;
import com.belnevia.solrifen.plus.base.IBasePresenter;
import com.belnevia.solrifen.plus.base.IBaseView;
import com.belnevia.solrifen.plus.model.HomeApp;
import com.belnevia.solrifen.plus.model.TodayTao;
import com.belnevia.solrifen.user.bean.CardBean;
import com.belnevia.solrifen.user.bean.RecommendInfo;
import com.belnevia.solrifen.user.bean.TopicBean;

import java.util.List;

/**
 * Name: RecommendContract
 * Description: 推荐列表契约类
 */

public class RecommendContract {

    /**
     * Callbacks through which presenter results reach the screen; showPoster receives a list, of
     * which TopicDetailActivity uses only the first element.
     */
    public interface View extends IBaseView {
        /**
         * 显示推荐列表数据
         *
         * @param list
         */
        void showRecommendList(List<FreshItem> list);

        /**
         * 显示加载更多列表数据
         *
         * @param list
         */
        void showRecommendListByLoad(List<FreshItem> list);

        /***
         * 显示功能界限中海报
         * @param list
         */
        void showPoster(List<Poster> list);

        /**
         * 显示功能界面中校园卡
         *
         * @param cardList
         */
        void showCardList(List<CardBean> cardList);

        /**
         * 显示消息页面中资讯卡片布局
         *
         * @param recommendInfo
         */
        void showConsultCard(RecommendInfo recommendInfo);

        /**
         * 显示功能界面中最近服务列表
         *
         * @param appList
         */
        void showAppList(List<HomeApp> appList);


        /**
         * 显示推荐列表中数据内容
         *
         * @param taoList
         */

        void showTaoList(List<TodayTao> taoList);

        /**
         * 显示推荐列表中版块内容
         *
         * @param recommendInfo
         */
        void showRecommendInfo(RecommendInfo recommendInfo);

        /**
         * 根据用户角色显示推荐版块内容
         *
         * @param existRole
         * @param recommendInfo
         */
        void showRecommendListByRole(String existRole, RecommendInfo recommendInfo);

        /**
         * 显示话题内容列表
         *
         * @param topicBean
         */
        void showTopicBean(TopicBean topicBean);

    }

    /**
     * 业务逻辑层
     */
    public interface Presenter extends IBasePresenter<View> {

        //获取推荐版块列表信息
        void getRecommendList(long currentTime);

        //获取更多推荐版块列表信息
        void getRecommendListByLoad(long currentTime);

        //获取功能界面banner
        void getPosterList(String Config);

        //获取功能界面校园卡ID
        void getCardList(String userId);

        //获取消息页面中资讯卡片布局信息
        void getConsultCard();

        //获取功能界面服务列表信息
        void getHomeAppList();

        //获取推荐列表中今日淘列表
        void getTaoList();

        //根据ID获取话题内容列表
        void getTopicBean(String topicID,int offset);

        //获取推荐版块
        void getRecommendInfo(String role, String definedType, int version,long currentTime,String gradeId,String extra);

        //获取话题海报
        void getTopicPoster(String topicId);
        /**
         * 该接口单独为学生版本使用
         *
         * @param role
         * @param status
         * @param version
         */
        void getStudentVersionRecommendInfo(String role, String status, int version,String gradeId,String extra);

    }

}
