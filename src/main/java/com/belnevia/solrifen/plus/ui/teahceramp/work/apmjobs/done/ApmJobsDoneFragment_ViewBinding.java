/*
 * Connects the back icon, sliding tab bar and ViewPager of ApmJobsDoneFragment to its inflated
 * layout, and nulls them again in unbind. Each lookup throws if its id is missing or of another
 * type. Clearing the stored target first makes a second unbind throw IllegalStateException.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.done;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belnevia.solrifen.R;

public class ApmJobsDoneFragment_ViewBinding implements Unbinder {
  private ApmJobsDoneFragment target;

  @UiThread
  public ApmJobsDoneFragment_ViewBinding(ApmJobsDoneFragment target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'back'", ImageView.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.id_my_jobs_slid, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.id_jobs_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApmJobsDoneFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.slidingTabLayout = null;
    target.viewPager = null;
  }
}
