/*
 * Paged list of a user's follow or fans entries, each drawn by FollowItemHolder. open stores the
 * title, user id and mode in static fields and then opens the page. getListData reads those fields
 * for every page it loads.
 */
package com.belnevia.solrifen.campus.android.fragment;

import com.module.basis.ui.fragment.BaseListFragment;
import com.module.basis.ui.fragment.PageConfig;
import com.module.basis.ui.pullrefresh.BaseViewHolder;
import com.belnevia.solrifen.campus.android.holder.follow.FollowItemHolder;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.fragment.base.FragmentConfigEnum;
import com.belnevia.solrifen.campus.mvp.model.net.UserBizProtocol;

import java.util.List;

public class FollowListFragment extends BaseListFragment {

    /**
     * Static fields are shared by all instances, so each call to open overwrites the values of any
     * follow page that is still open.
     */
    private static String mUserId;
    private static boolean mIsFollow;
    private static String mTitle;
    private UserBizProtocol mUserBizProtocol;

    public static void open(String title, String userId, boolean isFollow) {
        mTitle = title;
        mUserId = userId;
        mIsFollow = isFollow;
        PageHelper.open(FragmentConfigEnum.follow);
    }

    @Override
    protected String getPageTitle() {
        return mTitle;
    }

    @Override
    protected BaseViewHolder getListItemHolder() {
        return new FollowItemHolder();
    }

    @Override
    protected PageConfig getPage() {
        return new PageConfig(FragmentConfigEnum.follow.getIndex(), FragmentConfigEnum.follow.getTag(), FragmentConfigEnum.follow.getTitle());
    }

    @Override
    protected int getSpacing() {
        return 0;
    }

    @Override
    protected List getListData(int indexPage) {
        // Created on the first page load and reused for later pages.
        if (mUserBizProtocol == null) {
            mUserBizProtocol = new UserBizProtocol();
        }
        // Passes the mode flag and the page index straight through to the protocol and returns its
        // list.
        return mUserBizProtocol.getUserFollowOrFansList(mUserId, mIsFollow, indexPage);
    }
}
