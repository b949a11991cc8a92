/*
 * Connects the fragment's annotated fields to its views. The constructor looks up each view by id
 * in the source view and assigns it to the target, failing if a required view is missing. unbind
 * nulls every field so the fragment stops holding views.
 */
package com.belnevia.solrifen.plus.ui.todaytao.makermylist.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class MakerMyListFragment_ViewBinding implements Unbinder {
    private MakerMyListFragment target;

    @UiThread
    public MakerMyListFragment_ViewBinding(MakerMyListFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
        target.emptyMakerStub = Utils.findRequiredViewAsType(source, R.id.empty_maker_stub, "field 'emptyMakerStub'", ViewStub.class);
        target.view = Utils.findRequiredView(source, R.id.common_view, "field 'view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MakerMyListFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rvList = null;
        target.refresh = null;
        target.emptyMakerStub = null;
        target.view = null;
    }
}
