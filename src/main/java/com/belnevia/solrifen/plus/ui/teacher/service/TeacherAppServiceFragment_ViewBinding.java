/*
 * Binds the title bar, the section container and the refresh layout of the teacher service screen
 * to the fragment's fields, and clears them on unbind. Each lookup is a required ButterKnife
 * lookup, which throws when a view id is missing or has the wrong type. The fragment's delayed
 * event handler tests llServiceCategoryContainer for null, so it stops once unbind has cleared
 * that field.
 */
package com.belnevia.solrifen.plus.ui.teacher.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class TeacherAppServiceFragment_ViewBinding implements Unbinder {
  private TeacherAppServiceFragment target;

  @UiThread
  public TeacherAppServiceFragment_ViewBinding(TeacherAppServiceFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.llServiceCategoryContainer = Utils.findRequiredViewAsType(source, R.id.ll_service_category_container, "field 'llServiceCategoryContainer'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherAppServiceFragment target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    // After this, showAppGroupByCategory and the delayed event handler return early, because both
    // test this field.
    target.llServiceCategoryContainer = null;
    target.refresh = null;
  }
}
