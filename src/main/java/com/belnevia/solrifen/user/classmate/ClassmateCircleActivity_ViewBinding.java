/*
 * Binds and clears the activity's title bar field for ButterKnife. The constructor looks the view
 * up in the given source and fails if it is absent. unbind nulls the field and drops the target.
 */
package com.belnevia.solrifen.user.classmate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class ClassmateCircleActivity_ViewBinding implements Unbinder {
  private ClassmateCircleActivity target;

  @UiThread
  public ClassmateCircleActivity_ViewBinding(ClassmateCircleActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassmateCircleActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
