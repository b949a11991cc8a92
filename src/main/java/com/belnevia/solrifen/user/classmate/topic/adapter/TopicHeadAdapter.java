/*
 * Adapter for TalkBean entries whose rows are all drawn by a single TopicHeadItemDelegate,
 * registered in the constructor over the shared multi-item-type base.
 */
package com.belnevia.solrifen.user.classmate.topic.adapter;

import android.content.Context;

import com.belnevia.solrifen.user.bean.TalkBean;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.TopicHeadItemDelegate;

public class TopicHeadAdapter extends MultiItemTypeAdapter<TalkBean> {
    public TopicHeadAdapter(Context context, List<TalkBean> datas) {
        super(context, datas);
        addItemViewDelegate(new TopicHeadItemDelegate());
    }
}
