/*
 * Shows a user's three counters (dynamic, follow and fans) in equal-width cells, and opens follow
 * or fan lists on tap. initViewConfig sizes the cells and wires clicks. refreshView writes the
 * counts from the holder's data. The click handlers take the user id from the static
 * UserIndexPageFragment.mUserInfo, not from the data.
 */
package com.belnevia.solrifen.campus.android.holder.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.util.ui.UIUtils;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.android.fragment.FollowListFragment;
import com.belnevia.solrifen.campus.android.fragment.UserIndexPageFragment;
import com.belnevia.solrifen.campus.mvp.model.bean.UserSocialInfo;

public class UserSocialInfoHolder extends BaseHolder<UserSocialInfo> implements View.OnClickListener {
    private TextView mTvDynamic;
    private TextView mTvFollow;
    private TextView mTvFans;


    @Override
    protected int getViewLayout() {
        return R.layout.holder_user_index_page_social;
    }

    @Override
    protected void initViewConfig() {
        View viewDynamic = findViewById(R.id.ll_dynamic);
        View viewFollow = findViewById(R.id.ll_follow);
        View viewFans = findViewById(R.id.ll_fans);
        // Integer division drops any remainder. A 1080-pixel screen gives 360 per cell, and a
        // 1081-pixel screen also gives 360, leaving one pixel unused.
        int itemWidth = UIUtils.getScreenWidth() / 3;
        // One LayoutParams instance is shared by all three cells. Changing it later would affect
        // every cell.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        viewDynamic.setLayoutParams(params);
        viewFollow.setLayoutParams(params);
        viewFans.setLayoutParams(params);

        mTvDynamic = (TextView) findViewById(R.id.tv_dynamic);
        mTvFollow = (TextView) findViewById(R.id.tv_follow);
        mTvFans = (TextView) findViewById(R.id.tv_fans);

        viewFollow.setOnClickListener(this);
        viewFans.setOnClickListener(this);
        viewDynamic.setOnClickListener(this);
    }

    @Override
    public void refreshView() {
        if(data != null) {
            // Counts go through String.valueOf because TextView.setText(int) would treat an int as
            // a string resource id.
            mTvDynamic.setText(String.valueOf(data.dynamic));
            mTvFollow.setText(String.valueOf(data.focus));
            mTvFans.setText(String.valueOf(data.fans));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_follow:
                // The third argument is true for the follow list and false for the fans list, with
                // the matching title string.
                FollowListFragment.open("关注",UserIndexPageFragment.mUserInfo.id, true);
                break;
            case R.id.ll_fans:
                FollowListFragment.open("粉丝",UserIndexPageFragment.mUserInfo.id,false);
                break;
        }
    }
}
