/*
 * Pairs a view with a new TemplatePresenter and runs three empty setup hooks once the view exists.
 * inject stores the presenter both in its own field and in the base class's mBasePresenter.
 * onViewCreated calls the hooks in this order: views, then listeners, then data.
 */
package com.belnevia.solrifen.plus.ui.template;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;

import unnamed.TemplatePresenter;

public class TemplateFragment extends MvpFragment implements TemplateContract.View {
    public static TemplateFragment newInstance() {
        return new TemplateFragment();
    }

    TemplatePresenter presenter;

    @Override
    public void inject() {
       presenter = new TemplatePresenter(this);
       mBasePresenter = presenter;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {

    }

    private void initListeners() {

    }

    private void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_template;
    }
}
