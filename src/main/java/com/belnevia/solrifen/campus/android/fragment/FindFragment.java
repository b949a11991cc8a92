/*
 * Find page whose whole content is a FindHolder, configured from the find entry of
 * FragmentConfigEnum.
 */
package com.belnevia.solrifen.campus.android.fragment;

import com.module.basis.ui.fragment.impl.BaseHolderFragment;
import com.module.basis.ui.fragment.impl.FragmentPageConfig;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.belnevia.solrifen.campus.android.holder.find.FindHolder;
import com.belnevia.solrifen.campus.fragment.base.FragmentConfigEnum;

public class FindFragment extends BaseHolderFragment {

    @Override
    protected BaseHolder getContentHolder() {
        return new FindHolder();
    }

    @Override
    protected FragmentPageConfig getPage() {
        return FragmentConfigEnum.createPageConfig(FragmentConfigEnum.find);
    }
}
