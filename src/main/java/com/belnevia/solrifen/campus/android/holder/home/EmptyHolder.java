/*
 * Shows an empty-page placeholder, with its icon and title taken from an EmptyPageConfig, only
 * while a list given at construction is null or empty, and hides itself otherwise; setHeight
 * resizes its inner container.
 */
package com.belnevia.solrifen.campus.android.holder.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.basis.ui.pullrefresh.BaseViewHolder;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.mvp.model.bean.EmptyPageConfig;

import java.util.List;

public class EmptyHolder extends BaseViewHolder<EmptyPageConfig> {

    private ImageView mIcon;
    private TextView mTitle;
    private View mRlContainer;
    /**
     * Kept by reference, so each refreshView sees the list's current size rather than its size at
     * construction.
     */
    private List mList;

    public EmptyHolder(List list) {
        mList = list;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.holder_empty_page;
    }

    @Override
    protected void initViewConfig() {
        mIcon = (ImageView) findViewById(R.id.iv_icon);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mRlContainer = findViewById(R.id.rl_container);
    }

    @Override
    public void refreshView() {
        mHolderRootView.setVisibility(mList == null || mList.size() == 0 ? View.VISIBLE : View.GONE);

        // Icon and title are bound only while the view is shown; an icon value of 0 leaves
        // whatever image the view already had.
        if (mHolderRootView.getVisibility() != View.GONE) {
            if (data.icon != 0) {
                mIcon.setImageResource(data.icon);
            }

            mTitle.setText(data.title);
        }
    }


    public void setHeight(int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mRlContainer.setLayoutParams(params);
    }
}
