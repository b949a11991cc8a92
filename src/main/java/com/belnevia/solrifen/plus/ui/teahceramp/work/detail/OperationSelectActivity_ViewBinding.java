/*
 * Connects OperationSelectActivity to its layout. iv_close and recycle_view go into the activity's
 * fields, and clicks on iv_close and iv_pre_back both reach onViewClicked through debouncing
 * listeners. The two clicked views are kept so unbind can remove their listeners. unbind nulls the
 * fields and throws if the bindings were already cleared.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class OperationSelectActivity_ViewBinding implements Unbinder {
  private OperationSelectActivity target;

  private View closeView;

  private View preBackView;

  @UiThread
  public OperationSelectActivity_ViewBinding(final OperationSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    // iv_pre_back is only a click target with no field, yet it is still required, so the layout
    // must contain it.
    view = Utils.findRequiredView(source, R.id.iv_pre_back, "method 'onViewClicked'");
    preBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OperationSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above.
    this.target = null;

    target.ivClose = null;
    target.recycleView = null;

    closeView.setOnClickListener(null);
    closeView = null;
    preBackView.setOnClickListener(null);
    preBackView = null;
  }
}
