/*
 * Page for publishing a fresh post; its content is a PublishFreshHolder, configured from the
 * publish_fresh entry.
 */
package com.belnevia.solrifen.campus.android.fragment;

import com.module.basis.ui.fragment.impl.BaseHolderFragment;
import com.module.basis.ui.fragment.impl.FragmentPageConfig;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.belnevia.solrifen.campus.android.holder.home.PublishFreshHolder;
import com.belnevia.solrifen.campus.fragment.base.FragmentConfigEnum;

public class PublishFreshFragment extends BaseHolderFragment {

    @Override
    protected BaseHolder getContentHolder() {
        return new PublishFreshHolder();
    }

    @Override
    protected FragmentPageConfig getPage() {
        return FragmentConfigEnum.createPageConfig(FragmentConfigEnum.publish_fresh);
    }
}
