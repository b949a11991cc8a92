/*
 * Deprecated login page by school number, with a title bar and a right-hand register button. The
 * button's text and color are set but it stays hidden. Its click callback opens the browse page
 * with an empty URL. The content holder comes from a new SchoolNumberLoginPresenter.
 */
package com.belnevia.solrifen.campus.android.fragment;

import android.view.View;
import android.widget.TextView;

import com.module.basis.R;
import com.module.basis.ui.fragment.impl.BaseHolderFragment;
import com.module.basis.ui.fragment.impl.FragmentPageConfig;
import com.module.basis.ui.holder.basis.BaseHolder;
import com.module.basis.util.ui.UIUtils;
import com.belnevia.solrifen.campus.activity.BrowsePageActivity;
import com.belnevia.solrifen.campus.android.holder.login.SchoolNumberLoginPresenter;
import com.belnevia.solrifen.campus.fragment.base.FragmentConfigEnum;

@Deprecated
public class SchoolNumberLoginFragment extends BaseHolderFragment {

    @Override
    protected boolean showRightView() {
        return true;
    }

    @Override
    protected void setRightView(TextView rightTextView) {
        // Hidden from the start, so the text and color below only matter if something makes it
        // visible again.
        rightTextView.setVisibility(View.GONE);
        rightTextView.setText("注册");
        rightTextView.setTextColor(UIUtils.getColor(R.color.basis_main_color));
    }

    @Override
    protected void callbackToRightView(View v) {
        BrowsePageActivity.open("注册", "");
    }

    @Override
    protected boolean needTitleBar() {
        return true;
    }

    @Override
    protected BaseHolder getContentHolder() {
        SchoolNumberLoginPresenter presenter = new SchoolNumberLoginPresenter();
        // firstShow is called before mHolder is read, so the returned holder is whatever the
        // presenter holds after it.
        presenter.firstShow();
        return presenter.mHolder;
    }

    @Override
    protected FragmentPageConfig getPage() {
        return FragmentConfigEnum.createPageConfig(FragmentConfigEnum.school_number_login);
    }
}
