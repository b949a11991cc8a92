/*
 * Connects the search field, refresh layout and recycler view of ApmDoneFragment to its inflated
 * layout, and clears them. Each lookup throws if its id is missing or has another type. unbind
 * nulls the stored target first, so a second call throws IllegalStateException instead of running
 * again.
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

public class ApmDoneFragment_ViewBinding implements Unbinder {
  private ApmDoneFragment target;

  @UiThread
  public ApmDoneFragment_ViewBinding(ApmDoneFragment target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", IconCenterEditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.id_my_jobs_refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_my_jobs_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApmDoneFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
