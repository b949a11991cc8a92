/*
 * Binds the fragment's four annotated views. The constructor finds each id in the given root view
 * and assigns the matching fragment field; a required view that is missing makes the lookup fail.
 * unbind clears the same fields.
 */
package com.belnevia.solrifen.plus.ui.todaytao.makermylist.sold;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class MakerSoldListFragment_ViewBinding implements Unbinder {
    private MakerSoldListFragment target;

    @UiThread
    public MakerSoldListFragment_ViewBinding(MakerSoldListFragment target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
        target.emptyMakerStub = Utils.findRequiredViewAsType(source, R.id.empty_maker_stub, "field 'emptyMakerStub'", ViewStub.class);
        target.view = Utils.findRequiredView(source, R.id.common_view, "field 'view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MakerSoldListFragment target = this.target;
        // Clearing the target first means a second unbind throws, instead of nulling fields on an
        // already released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.refresh = null;
        target.emptyMakerStub = null;
        target.view = null;
    }
}
