/*
 * Butter Knife binding for HeadLineSearchMoreFragment. The constructor finds the title, list and
 * refresh views by id in the source view, assigns them to the fragment's fields, and routes
 * back-button clicks to onViewClicked. unbind nulls those fields and removes the click listener,
 * and it may run only once per binding.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.search;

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

public class HeadLineSearchMoreFragment_ViewBinding implements Unbinder {
  private HeadLineSearchMoreFragment target;

  private View backView;

  @UiThread
  public HeadLineSearchMoreFragment_ViewBinding(final HeadLineSearchMoreFragment target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops rapid repeat clicks, so finish() is not triggered several
    // times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    HeadLineSearchMoreFragment target = this.target;
    // target is nulled just below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rvList = null;
    target.twinkRefresh = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
