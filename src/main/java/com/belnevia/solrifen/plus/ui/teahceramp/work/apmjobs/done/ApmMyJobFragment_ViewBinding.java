/*
 * Connects the fragment's six view fields to views in its layout and clears them again. The
 * constructor looks each view up in source by id and casts it to the field's type; ButterKnife's
 * required-view helpers throw when a view is missing, so the layout must hold every one of these
 * ids. unbind nulls the fields and may run only once per binding.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.done;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.widget.IconCenterEditText;

public class ApmMyJobFragment_ViewBinding implements Unbinder {
    private ApmMyJobFragment target;

    @UiThread
    public ApmMyJobFragment_ViewBinding(ApmMyJobFragment target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", IconCenterEditText.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.id_my_jobs_refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_my_jobs_recycler, "field 'recyclerView'", RecyclerView.class);
        target.typeCheck = Utils.findRequiredViewAsType(source, R.id.id_my_jobs_check, "field 'typeCheck'", CheckBox.class);
        target.overlay = Utils.findRequiredViewAsType(source, R.id.id_jobs_overlay, "field 'overlay'", FrameLayout.class);
        // div is fetched as a plain View, so it needs no type cast.
        target.div = Utils.findRequiredView(source, R.id.id_jobs_div, "field 'div'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ApmMyJobFragment target = this.target;
        // The first unbind sets target to null, so a second call throws instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.typeCheck = null;
        target.overlay = null;
        target.div = null;
    }
}
