/*
 * Carries a pinned FreshItem list, a regular FreshItem list and a map from string keys to
 * FreshItemVo. Each getter returns the stored reference as is, so any of them is null until set.
 */
package com.belnevia.solrifen.user.bean;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItemVo;

import java.util.List;
import java.util.Map;

public class ConsultBean {
    /**
     * Kept apart from freshItemList; nothing here merges the two lists or removes duplicates
     * between them.
     */
    private List<FreshItem> topFreshList;
    private List<FreshItem> freshItemList;
    private Map<String, FreshItemVo> map;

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

    public Map<String, FreshItemVo> getMap() {
        return map;
    }

    public void setMap(Map<String, FreshItemVo> map) {
        this.map = map;
    }
}
