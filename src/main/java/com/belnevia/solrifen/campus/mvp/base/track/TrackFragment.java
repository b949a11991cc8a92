/*
 * Fragment base that reports each resume and pause to UmengHelper after the base lifecycle call.
 */
package com.belnevia.solrifen.campus.mvp.base.track;

import com.module.basis.ui.fragment.BaseFragment;

public abstract class TrackFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        UmengHelper.onResumeByFragment(TrackFragment.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengHelper.onPauseByFragment(TrackFragment.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
