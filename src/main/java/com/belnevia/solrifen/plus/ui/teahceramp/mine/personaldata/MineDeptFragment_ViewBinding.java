/*
 * Butter Knife binding for MineDeptFragment. The constructor finds the four annotated views in the
 * inflated layout and writes them into the fragment's fields, and unbind sets those fields back to
 * null.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.mine.personaldata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;
import com.belnevia.solrifen.widget.IconCenterEditText;

public class MineDeptFragment_ViewBinding implements Unbinder {
  private MineDeptFragment target;

  @UiThread
  public MineDeptFragment_ViewBinding(MineDeptFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted field name is used in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_apm_title_bar, "field 'titleBar'", ApmTitleBar.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'search'", IconCenterEditText.class);
    target.levDepart = Utils.findRequiredViewAsType(source, R.id.id_level_depart, "field 'levDepart'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_group_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDeptFragment target = this.target;
    // target is cleared on the first call, so calling unbind a second time throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.search = null;
    target.levDepart = null;
    target.recyclerView = null;
  }
}
