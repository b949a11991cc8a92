/*
 * Butter Knife view binding for ScjnFragment: the constructor finds the four views by id inside
 * the source view and assigns them to the fragment's fields, and unbind sets those fields back to
 * null. Each binding can be unbound only once.
 */
package com.belnevia.solrifen.plus.ui.job.scjn;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.ClearEditText;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class ScjnFragment_ViewBinding implements Unbinder {
  private ScjnFragment target;

  @UiThread
  public ScjnFragment_ViewBinding(ScjnFragment target, View source) {
    this.target = target;

    // Fails if the id is missing or the view has another type; the quoted field name appears in
    // that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScjnFragment target = this.target;
    // A repeat call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes the check above reject repeat calls.
    this.target = null;

    target.titleBar = null;
    target.etName = null;
    target.tvLevel = null;
    target.llLevel = null;
  }
}
