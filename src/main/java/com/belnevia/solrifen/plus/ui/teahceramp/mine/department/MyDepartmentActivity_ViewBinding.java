/*
 * Connects MyDepartmentActivity's annotated fields and back-button handler to views in the
 * inflated layout, and undoes that on unbind. The constructor assigns the four view fields and
 * sets a click listener that calls onViewClicked. unbind clears those fields and the listener, and
 * it may run only once.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.mine.department;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.widget.IconCenterEditText;

public class MyDepartmentActivity_ViewBinding implements Unbinder {
  private MyDepartmentActivity target;

  /**
   * Kept so unbind can take the click listener off the back button.
   */
  private View backView;

  @UiThread
  public MyDepartmentActivity_ViewBinding(final MyDepartmentActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view has another type. The quoted label names
    // the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", IconCenterEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops rapid repeat taps, so finish() is not called several times by
    // one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDepartmentActivity target = this.target;
    // The target is cleared first, so a second unbind call fails here instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rvList = null;
    target.refresh = null;
    target.etSearch = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
