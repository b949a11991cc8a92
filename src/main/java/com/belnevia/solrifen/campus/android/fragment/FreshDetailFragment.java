/*
 * Detail page for a fresh item whose content is a FreshDetailHolder; each resume sets up the
 * holder's input with this fragment.
 */
package com.belnevia.solrifen.campus.android.fragment;

import com.module.basis.ui.fragment.impl.BaseHolderFragment;
import com.module.basis.ui.fragment.impl.FragmentPageConfig;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.belnevia.solrifen.campus.android.holder.detail.FreshDetailHolder;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.fragment.base.FragmentConfigEnum;
import com.belnevia.solrifen.campus.mvp.model.bean.FreshItem;

public class FreshDetailFragment extends BaseHolderFragment {

    private FreshDetailHolder mFreshDetailHolder;

    @Override
    protected BaseHolder getContentHolder() {
        // Kept so onResume can reach the holder; onResume needs this method to have run first.
        mFreshDetailHolder = new FreshDetailHolder();
        return mFreshDetailHolder;
    }

    @Override
    protected FragmentPageConfig getPage() {
        return FragmentConfigEnum.createPageConfig(FragmentConfigEnum.fresh_detail);
    }

    /**
     * The item argument is not stored here; the call only opens the page.
     */
    public static void open(FreshItem freshItem) {
        PageHelper.open(FragmentConfigEnum.fresh_detail);
    }

    @Override
    public void onResume() {
        // super.onResume runs first, then the holder's input setup receives this fragment.
        super.onResume();
        mFreshDetailHolder.ininInput(this);
    }

}
