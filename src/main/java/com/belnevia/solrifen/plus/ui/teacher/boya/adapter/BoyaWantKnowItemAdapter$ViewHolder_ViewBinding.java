/*
 * Fills the tvContent field of a BoyaWantKnowItemAdapter.ViewHolder with the required text view
 * from its row and releases it on unbind; unbind may run only once per binding.
 */
package com.belnevia.solrifen.plus.ui.teacher.boya.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class BoyaWantKnowItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BoyaWantKnowItemAdapter.ViewHolder target;

  @UiThread
  public BoyaWantKnowItemAdapter$ViewHolder_ViewBinding(BoyaWantKnowItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception naming tvContent when the row layout lacks that id or the view is
    // not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoyaWantKnowItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
