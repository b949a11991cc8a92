/*
 * Gathers several independent pieces into one object: TodayTao entries, four separate FreshItem
 * lists, welfare entries, a HomeCourse and a TopicBean. It only stores references. No getter
 * substitutes an empty list or a default object, so callers must handle null for anything never
 * set.
 */
package com.belnevia.solrifen.user.bean;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.plus.model.HomeCourse;
import com.belnevia.solrifen.plus.model.TodayTao;

import java.util.List;

public class RecommendInfo {

    private List<TodayTao> taoList;

    /**
     * topFreshList, freshItemList, cpdailyList and tenantList share the FreshItem type but stay
     * separate. Nothing here merges, orders or deduplicates them.
     */
    private List<FreshItem> topFreshList;
    private List<FreshItem> freshItemList;
    /**
     * Uses WelfareAgencyBean, the same element type that WelfareAgencyInfo holds in its results
     * list.
     */
    private List<WelfareAgencyBean> welfareList;
    private List<FreshItem> cpdailyList;
    private List<FreshItem> tenantList;


    /**
     * A single HomeCourse reference with no default value.
     */
    private HomeCourse homeCourse;

    public TopicBean getTopicBean() {
        return topicBean;
    }

    public void setTopicBean(TopicBean topicBean) {
        this.topicBean = topicBean;
    }

    /**
     * Declared after its accessors and stays null until setTopicBean is called.
     */
    private TopicBean topicBean;


    public List<TodayTao> getTaoList() {
        return taoList;
    }

    public void setTaoList(List<TodayTao> taoList) {
        this.taoList = taoList;
    }

    public List<FreshItem> getTopFreshList() {
        return topFreshList;
    }

    public void setTopFreshList(List<FreshItem> topFreshList) {
        this.topFreshList = topFreshList;
    }

    public List<FreshItem> getFreshItemList() {
        return freshItemList;
    }

    public void setFreshItemList(List<FreshItem> freshItemList) {
        this.freshItemList = freshItemList;
    }

    public List<WelfareAgencyBean> getWelfareList() {
        return welfareList;
    }

    public void setWelfareList(List<WelfareAgencyBean> welfareList) {
        this.welfareList = welfareList;
    }

    public List<FreshItem> getCpdailyList() {
        return cpdailyList;
    }

    public void setCpdailyList(List<FreshItem> cpdailyList) {
        this.cpdailyList = cpdailyList;
    }

    public List<FreshItem> getTenantList() {
        return tenantList;
    }

    public void setTenantList(List<FreshItem> tenantList) {
        this.tenantList = tenantList;
    }

    public HomeCourse getHomeCourse() {
        return homeCourse;
    }

    public void setHomeCourse(HomeCourse homeCourse) {
        this.homeCourse = homeCourse;
    }
}
