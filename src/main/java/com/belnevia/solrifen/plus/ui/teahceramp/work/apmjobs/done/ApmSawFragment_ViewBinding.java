/*
 * Fills and clears the fragment's three view fields. The constructor finds each view in source by
 * id and casts it, and ButterKnife's required-view helper throws if one is absent. unbind sets the
 * fields to null and throws if it is called a second time.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.done;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.widget.IconCenterEditText;

public class ApmSawFragment_ViewBinding implements Unbinder {
    private ApmSawFragment target;

    @UiThread
    public ApmSawFragment_ViewBinding(ApmSawFragment target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", IconCenterEditText.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.id_my_jobs_refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_my_jobs_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApmSawFragment target = this.target;
        // target becomes null on the first unbind, which is how a repeated call is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
