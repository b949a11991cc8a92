/*
 * Adapter over TalkBean entries whose rows use one follow-talk item delegate; FollowMoreFragment
 * builds it over its followList and pages followed talks into it.
 */
package com.belnevia.solrifen.user.classmate.topic.adapter;

import android.content.Context;

import com.belnevia.solrifen.user.bean.TalkBean;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.FollowTalkItemDelegate;

/**
 * Describe:各种圈子
 */

public class FollowTalkAdapter extends MultiItemTypeAdapter<TalkBean> {
    public FollowTalkAdapter(Context context, List<TalkBean> datas) {
        super(context, datas);
        addItemViewDelegate(new FollowTalkItemDelegate());
    }
}
