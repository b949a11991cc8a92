/*
 * Binds the fragment's title bar and section container from the inflated view by ID and clears
 * them again on unbind. Each lookup is required, so a layout missing either ID fails at bind time;
 * a second unbind throws because target is already null.
 */
package com.belnevia.solrifen.plus.ui.teacher.search.guidedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class GuideDetailFragment_ViewBinding implements Unbinder {
  private GuideDetailFragment target;

  @UiThread
  public GuideDetailFragment_ViewBinding(GuideDetailFragment target, android.view.View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.llSectionContainer = Utils.findRequiredViewAsType(source, R.id.ll_section_container, "field 'llSectionContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.llSectionContainer = null;
  }
}
