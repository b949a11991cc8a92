/*
 * Holds a full list of topknot items, the user's own list and a user record. zipData uses them to
 * mark entries of the full list as worn or bought by matching ids.
 */
package com.belnevia.solrifen.plus.model;

import android.text.TextUtils;

import com.module.basis.comm.publicclazz.TopknotVo;

import java.util.List;

import unnamed.CollectionUtils;

public class HeadWearBean {
    private List<TopknotVo> list;
    private List<TopknotVo> myList;
    private UserComplete userComplete;

    public List<TopknotVo> getList() {
        return list;
    }

    public void setList(List<TopknotVo> list) {
        this.list = list;
    }

    public List<TopknotVo> getMyList() {
        return myList;
    }

    public void setMyList(List<TopknotVo> myList) {
        this.myList = myList;
    }

    public UserComplete getUserComplete() {
        return userComplete;
    }

    public void setUserComplete(UserComplete userComplete) {
        this.userComplete = userComplete;
    }

    public void zipData() {
        // Nothing is marked when CollectionUtils judges either list empty, so even the worn mark
        // is skipped when myList is empty.
        if (CollectionUtils.isEmpty(myList) || CollectionUtils.isEmpty(list)) {
            return;
        }

        // Every entry whose id equals the user's current topknot id is marked worn;
        // TextUtils.equals counts two null ids as equal.
        for (TopknotVo topknotVo : list) {
            if (userComplete != null) {
                TopknotVo tuKnot = userComplete.getTopknot();
                if (tuKnot != null && TextUtils.equals(topknotVo.getId(), tuKnot.getId())) {
                    topknotVo.setSwear(true);
                }
            }
        }

        for (TopknotVo myVo : myList) {
            for (TopknotVo topknotVo : list) {
                //我购买的 与 列表相同
                if (TextUtils.equals(myVo.getId(), topknotVo.getId())) {
                    topknotVo.setBought(true);
                    // The break stops at the first match, so if list holds the same id twice only
                    // its first entry is marked bought.
                    break;
                }
            }
        }
    }
}
