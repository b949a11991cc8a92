/*
 * Looks up the category list, the more-row container and the more label in an inflated row view
 * and stores them in the given holder's fields. unbind nulls those fields again and can run only
 * once per binding.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class JobsSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JobsSearchAdapter.ViewHolder target;

  @UiThread
  public JobsSearchAdapter$ViewHolder_ViewBinding(JobsSearchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.id_category_recycler, "field 'recycler'", RecyclerView.class);
    target.moreArea = Utils.findRequiredViewAsType(source, R.id.id_category_more_area, "field 'moreArea'", RelativeLayout.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.id_category_more, "field 'more'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobsSearchAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.moreArea = null;
    target.more = null;
  }
}
