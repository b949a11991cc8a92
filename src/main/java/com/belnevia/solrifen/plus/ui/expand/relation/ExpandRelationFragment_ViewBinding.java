/*
 * Binds and releases the two views that ExpandRelationFragment marks with @BindView. The
 * constructor finds rv_list and refresh in the given root view and assigns them to the fragment.
 * unbind clears both fields and the target reference.
 */
package com.belnevia.solrifen.plus.ui.expand.relation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class ExpandRelationFragment_ViewBinding implements Unbinder {
    private ExpandRelationFragment target;


    @UiThread
    public ExpandRelationFragment_ViewBinding(ExpandRelationFragment target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list , "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpandRelationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is cleared here, a second unbind call fails the check above instead of
        // clearing the fields again.
        this.target = null;
        target.recyclerView = null;
        target.refreshLayout = null;

    }
}
