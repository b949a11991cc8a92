/*
 * Fills DeliverFragment's rvJob and twinkRefresh from the given root view and sets both back to
 * null in unbind. Both fields are assigned from this class, so they cannot be private in the
 * fragment.
 */
package com.belnevia.solrifen.plus.ui.job.record.deliver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class DeliverFragment_ViewBinding implements Unbinder {
    private DeliverFragment target;

    @UiThread
    public DeliverFragment_ViewBinding(DeliverFragment target, View source) {
        this.target = target;

        target.rvJob = Utils.findRequiredViewAsType(source, R.id.rv_job, "field 'rvJob'", RecyclerView.class);
        target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeliverFragment target = this.target;
        // target is nulled on the first unbind, so a second call fails here instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvJob = null;
        target.twinkRefresh = null;
    }
}
