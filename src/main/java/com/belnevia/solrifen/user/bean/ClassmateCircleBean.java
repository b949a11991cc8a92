/*
 * Groups a circle header with a pinned list and a feed list of FreshItem. When the pinned list is
 * read, a separately set hot item is folded into it. The feed getter never returns null. The
 * pinned getter creates and keeps an empty list when none was set.
 */
package com.belnevia.solrifen.user.bean;

import android.text.TextUtils;

import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;
import com.belnevia.solrifen.campus.mvp.model.bean.TopCircle;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;

public class ClassmateCircleBean {
    private TopCircle topCircle;
    private List<FreshItem> topCircleList;
    private List<FreshItem> freshItemList;

    public TopCircle getTopCircle() {
        return topCircle;
    }

    public void setTopCircle(TopCircle topCircle) {
        this.topCircle = topCircle;
    }

    public List<FreshItem> getTopCircleList() {
        // A null list is replaced with a new list that is stored in the field, so the hot item
        // added below is kept there.
        topCircleList = topCircleList==null?new ArrayList<FreshItem>():topCircleList;
        // The hot item is appended only if no entry shares its freshId, so repeated calls add it
        // once. For example, pinned [a, b] with hot c becomes [a, b, c], and a second call returns
        // it unchanged. A list passed to setTopCircleList is changed in place.
        if (hotFreshItem != null) {
            if (!CollectionUtils.isEmpty(topCircleList)) {
                for (FreshItem temp : topCircleList) {
                    if (TextUtils.equals(temp.freshId, hotFreshItem.freshId)) {
                        return topCircleList;
                    }
                }
            }
            topCircleList.add(hotFreshItem);
        }
        return topCircleList;
    }

    public void setTopCircleList(List<FreshItem> topCircleList) {
        this.topCircleList = topCircleList;
    }

    public FreshItem getHotFreshItem() {
        return hotFreshItem;
    }

    public void setHotFreshItem(FreshItem hotFreshItem) {
        this.hotFreshItem = hotFreshItem;
    }

    private FreshItem hotFreshItem;


    public List<FreshItem> getFreshItemList() {


        // A null feed yields a new empty list that is not stored, so adding to it leaves this bean
        // unchanged.
        return freshItemList == null ? new ArrayList<FreshItem>() : freshItemList;
    }

    public void setFreshItemList(List<FreshItem> freshItemList) {
        this.freshItemList = freshItemList;
    }
}
