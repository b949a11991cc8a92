/*
 * Hosts a screen that shows only the fragment_unknown layout. inject creates an UnknownPresenter
 * bound to this view and stores it as the base presenter. onViewCreated adds nothing beyond the
 * superclass call.
 */
package com.belnevia.solrifen.plus.ui.unknown;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpFragment;

import unnamed.UnknownPresenter;

public class UnknownFragment extends MvpFragment implements UnknownContract.View {

    UnknownPresenter presenter;

    public static UnknownFragment newInstance() {
        UnknownFragment fragment = new UnknownFragment();
        return fragment;
    }

    @Override
    public void inject() {
        // The same presenter instance is kept in two fields: one typed for this screen and one
        // used by the base class.
        presenter = new UnknownPresenter(this);
        mBasePresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_unknown;
    }
}
