/*
 * Page for a single circle: open stores the circle in a static field and opens the page, whose
 * content is a CircleHolder.
 */
package com.belnevia.solrifen.campus.android.fragment;

import android.text.TextUtils;

import com.module.basis.ui.fragment.impl.BaseHolderFragment;
import com.module.basis.ui.fragment.impl.FragmentPageConfig;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.belnevia.solrifen.campus.android.holder.circle.CircleHolder;
import com.belnevia.solrifen.campus.config.PageHelper;
import com.belnevia.solrifen.campus.fragment.base.FragmentConfigEnum;
import com.belnevia.solrifen.campus.mvp.model.bean.Circle;

public class CircleFragment extends BaseHolderFragment {

    /**
     * Static, so it outlives the page and is replaced on each valid open; nothing here clears it.
     */
    public static Circle mCircle;

    public static void open(final Circle circle) {
        // A null circle or one with an empty id is ignored and no page opens.
        if (circle != null && !TextUtils.isEmpty(circle.id)) {
            mCircle = circle;
            PageHelper.open(FragmentConfigEnum.circle);
        }
    }

    @Override
    protected BaseHolder getContentHolder() {
        return new CircleHolder();
    }

    @Override
    protected FragmentPageConfig getPage() {
        return FragmentConfigEnum.createPageConfig(FragmentConfigEnum.circle);
    }
}
