/*
 * Binds the four views of the department picker from the inflated source into the fragment's
 * fields, and sends clicks on the search bar and both path items to onViewClick; unbind reverses
 * every step. Each lookup is required, so a layout lacking one of these ids fails during
 * construction.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class SelLevDeptFragment_ViewBinding implements Unbinder {
  private SelLevDeptFragment target;

  private View etSearchView;

  /**
   * Each clickable view is kept so unbind can detach the listener set on it.
   */
  private View path0View;

  private View path1View;

  @UiThread
  public SelLevDeptFragment_ViewBinding(final SelLevDeptFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", RelativeLayout.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The local view is reused for each clickable id, so each one is saved to its own field before
    // the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.id_sel_path_0, "field 'path0' and method 'onViewClick'");
    target.path0 = Utils.castView(view, R.id.id_sel_path_0, "field 'path0'", TextView.class);
    path0View = view;
    // Debounced like the search bar, so quick successive taps reach onViewClick once, and that
    // method then decides by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_sel_path_1, "field 'path1' and method 'onViewClick'");
    target.path1 = Utils.castView(view, R.id.id_sel_path_1, "field 'path1'", TextView.class);
    path1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Only looked up and cast; row clicks are handled by the adapter's listener set in the
    // fragment, not here.
    target.deptRecycler = Utils.findRequiredViewAsType(source, R.id.id_gp_dept_recycler, "field 'deptRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelLevDeptFragment target = this.target;
    // Throws on a second unbind; target is cleared first so any later call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.path0 = null;
    target.path1 = null;
    target.deptRecycler = null;

    // Listeners are removed from the saved views, not from the fragment's fields, which were
    // nulled just above.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    path0View.setOnClickListener(null);
    path0View = null;
    path1View.setOnClickListener(null);
    path1View = null;
  }
}
