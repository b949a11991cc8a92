/*
 * Adapter for TalkBean entries that registers two row delegates, TopicRankItemDelegate and
 * TopicCommonItemDelegate, on the shared multi-item-type base, so rows can take either layout.
 */
package com.belnevia.solrifen.user.classmate.topic.adapter;

import android.content.Context;

import com.belnevia.solrifen.user.bean.TalkBean;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.TopicCommonItemDelegate;
import unnamed.TopicRankItemDelegate;

/**
 * talk列表
 */

public class TopicAdapter extends MultiItemTypeAdapter<TalkBean> {
    public TopicAdapter(Context context, List<TalkBean> datas) {
        super(context, datas);
        addItemViewDelegate(new TopicRankItemDelegate());
        addItemViewDelegate(new TopicCommonItemDelegate());
    }
}
