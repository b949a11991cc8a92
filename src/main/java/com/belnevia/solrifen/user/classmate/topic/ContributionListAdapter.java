/*
 * Shows ContributionBean entries through a single row delegate built with the topic id, so every
 * row of one adapter shares that id.
 */
package com.belnevia.solrifen.user.classmate.topic;

import android.content.Context;

import com.belnevia.solrifen.user.bean.ContributionBean;
import com.belnevia.solrifen.widget.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import unnamed.ContributionItemDelegate;

public class ContributionListAdapter extends MultiItemTypeAdapter<ContributionBean> {
    private ContributionItemDelegate contributionListDelegate;

    public ContributionListAdapter(Context mContext, List<ContributionBean> mDatas, String mTopicId) {
        super(mContext, mDatas);
        // The topic id is fixed at construction; showing another topic takes a new adapter.
        contributionListDelegate = new ContributionItemDelegate(mTopicId);
        addItemViewDelegate(contributionListDelegate);
    }

}
