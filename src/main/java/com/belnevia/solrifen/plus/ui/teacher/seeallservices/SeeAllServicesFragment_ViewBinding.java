/*
 * Connects the three views of the see-all-services layout to the fragment's fields, and clears
 * them again on unbind. The constructor looks each view up by id in the inflated layout. Because
 * each lookup is a required one, ButterKnife throws if an id is missing from the layout or the
 * view has another type.
 */
package com.belnevia.solrifen.plus.ui.teacher.seeallservices;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class SeeAllServicesFragment_ViewBinding implements Unbinder {
  private SeeAllServicesFragment target;

  @UiThread
  public SeeAllServicesFragment_ViewBinding(SeeAllServicesFragment target, View source) {
    this.target = target;

    target.tvKeyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'tvKeyword'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeAllServicesFragment target = this.target;
    // A second unbind throws instead of passing silently, because target is null after the first
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its view references once its view is destroyed.
    target.tvKeyword = null;
    target.tvSize = null;
    target.rvResult = null;
  }
}
