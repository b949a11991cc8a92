/*
 * Schoolmate search page whose content is a SearchHolder, configured from the find_schoolmate
 * entry.
 */
package com.belnevia.solrifen.campus.android.fragment;

import com.module.basis.ui.fragment.impl.BaseHolderFragment;
import com.module.basis.ui.fragment.impl.FragmentPageConfig;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.belnevia.solrifen.campus.android.holder.search.SearchHolder;
import com.belnevia.solrifen.campus.fragment.base.FragmentConfigEnum;

public class FindSchoolmateFragment extends BaseHolderFragment {

    @Override
    protected BaseHolder getContentHolder() {
        return new SearchHolder();
    }

    @Override
    protected FragmentPageConfig getPage() {
        return FragmentConfigEnum.createPageConfig(FragmentConfigEnum.find_schoolmate);
    }
}
