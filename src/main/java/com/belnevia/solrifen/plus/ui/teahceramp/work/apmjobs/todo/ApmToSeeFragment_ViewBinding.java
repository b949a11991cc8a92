/*
 * Binds the fragment's refresh layout and recycler view to their ids in the inflated view, and
 * clears both fields on unbind.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.todo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class ApmToSeeFragment_ViewBinding implements Unbinder {
  private ApmToSeeFragment fragment;

  @UiThread
  public ApmToSeeFragment_ViewBinding(ApmToSeeFragment fragment, View source) {
    this.fragment = fragment;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // field description appears in the message.
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.id_todo_jobs_refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_todo_jobs_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApmToSeeFragment fragment = this.fragment;
    // Because the fragment reference is cleared right after this check, a second unbind throws
    // instead of clearing twice.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.refreshLayout = null;
    fragment.recyclerView = null;
  }
}
