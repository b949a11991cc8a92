/*
 * List adapter for CommunityCard items that registers two row delegates, a topic text card and a
 * banner, on top of the shared multi-item-type adapter base.
 */
package com.belnevia.solrifen.user.classmate.topic.adapter;

import android.content.Context;

import com.belnevia.solrifen.plus.model.CommunityCard;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.BannerItemDelegate;
import unnamed.TopicCardTextDelegate;

/**
 * 主页帖子
 */

public class CommunityCardAdapter extends MultiItemTypeAdapter<CommunityCard> {
    public CommunityCardAdapter(Context context, List<CommunityCard> datas) {
        super(context, datas);
        addItemViewDelegate(new TopicCardTextDelegate());
        addItemViewDelegate(new BannerItemDelegate());
    }
}
