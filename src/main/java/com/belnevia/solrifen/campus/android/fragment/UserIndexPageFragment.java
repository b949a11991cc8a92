/*
 * Profile page for one user: open stores the user in a static field and opens the page, whose
 * content is a UserPageHolder.
 */
package com.belnevia.solrifen.campus.android.fragment;

import android.text.TextUtils;

import com.module.basis.ui.fragment.impl.BaseHolderFragment;
import com.module.basis.ui.fragment.impl.FragmentPageConfig;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.belnevia.solrifen.campus.android.holder.user.UserPageHolder;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.fragment.base.FragmentConfigEnum;
import com.belnevia.solrifen.campus.mvp.model.bean.UserComplete;

public class UserIndexPageFragment extends BaseHolderFragment {

    /**
     * Static, so it outlives the page and is replaced on each valid open; nothing here clears it.
     */
    public static UserComplete mUserInfo;

    public static void open(UserComplete userInfo) {
        // A null user or one with an empty id is ignored and no page opens.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.id)) {
            mUserInfo = userInfo;
            PageHelper.open(FragmentConfigEnum.user_index_page);
        }
    }

    @Override
    protected BaseHolder getContentHolder() {
        return new UserPageHolder();
    }

    @Override
    protected FragmentPageConfig getPage() {
        return FragmentConfigEnum.createPageConfig(FragmentConfigEnum.user_index_page);
    }
}
