/*
 * Binds a TeacherFragment's title bar and item list to views in its layout by id, and nulls both
 * fields on unbind().
 */
package com.belnevia.solrifen.plus.ui.contact.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class TeacherFragment_ViewBinding implements Unbinder {
  private TeacherFragment fragment;

  @UiThread
  public TeacherFragment_ViewBinding(TeacherFragment fragment, View view) {
    this.fragment = fragment;

    fragment.titleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    fragment.rvItems = Utils.findRequiredViewAsType(view, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherFragment target = this.fragment;
    // The stored reference also serves as the once-only guard. It is cleared just below, so a
    // repeated unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.titleBar = null;
    target.rvItems = null;
  }
}
