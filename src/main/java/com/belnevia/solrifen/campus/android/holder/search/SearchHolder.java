/*
 * Provides a search screen with a list of users loaded from UserBizProtocol.searchSchoolmate and
 * displayed with FollowItemHolder rows. init must run before initViewConfig, because
 * initViewConfig adds the root view of the list built in init to the container. The list loads
 * only one page, with pull-down turned off. The filter fields are read when the page loads. The
 * back button finishes whatever activity is in the foreground.
 */
package com.belnevia.solrifen.campus.android.holder.search;

import android.view.View;
import android.widget.RelativeLayout;

import com.module.basis.ui.activity.BaseActivity;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.ui.pullrefresh.BaseViewHolder;
import com.module.basis.ui.pullrefresh.LinerListHolder;
import com.solrifen.cpdaily.znmzdx.R;
import com.belnevia.solrifen.campus.android.holder.follow.FollowItemHolder;
import com.belnevia.solrifen.campus.mvp.model.bean.UserComplete;
import com.belnevia.solrifen.campus.mvp.model.net.UserBizProtocol;

import java.util.List;

public class SearchHolder extends BaseHolder
{
    private RelativeLayout mRlListContainer;
    private LinerListHolder mRecommendList;//推荐的用户
    /**
     * These filters start as empty strings, and no shown code here assigns them. They are passed
     * to searchSchoolmate each time page 1 loads.
     */
    private String grade = "";
    private String academy = "";
    private String major = "";
    private String sex = "";
    private String keyword = "";

    @Override
    public void init()
    {
        mRecommendList = new LinerListHolder<UserComplete>()
        {
            private UserBizProtocol mBizProtocol;

            @Override
            protected int getSpacing()
            {
                return 0;
            }

            @Override
            protected BaseViewHolder<UserComplete> getListItemHolder()
            {
                return new FollowItemHolder();
            }

            @Override
            protected boolean isEnableDownPull()
            {
                return false;
            }

            // The protocol is created lazily on the first load and then reused. Only page 1
            // queries the server; any later page returns null. For example, indexPage 2 gets null,
            // so the list holds just the first result set.
            @Override
            protected List doLoadMoreTask(int indexPage)
            {
                if (mBizProtocol == null)
                {
                    mBizProtocol = new UserBizProtocol();
                }
                return indexPage == 1 ? mBizProtocol.searchSchoolmate(grade, academy, major, sex, keyword) : null;
            }
        };
    }

    @Override
    protected int getViewLayout()
    {
        return R.layout.holder_search;
    }

    @Override
    public void initViewConfig()
    {
        this.mRlListContainer = (RelativeLayout) findViewById(R.id.rl_list_container);
        // mRecommendList is built in init, so this call fails with a null pointer if init has not
        // run first.
        mRlListContainer.addView(mRecommendList.getRootView());
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This finishes the foreground activity, not necessarily the activity that hosts
                // this holder.
                BaseActivity.getForegroundActivity().finish();
            }
        });
    }

    @Override
    public void refreshView()
    {

    }
}
