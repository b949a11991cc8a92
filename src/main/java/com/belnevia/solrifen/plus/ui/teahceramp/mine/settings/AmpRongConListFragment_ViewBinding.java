/*
 * Binds the fragment's refresh layout, back button and right-hand title text to their views, and
 * clears those fields again on unbind.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.mine.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.widget.RefreshLayout;

public class AmpRongConListFragment_ViewBinding implements Unbinder {
  private AmpRongConListFragment target;

  @UiThread
  public AmpRongConListFragment_ViewBinding(AmpRongConListFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, when the view is missing or has
    // the wrong type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", RefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AmpRongConListFragment target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind sees null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.ivBack = null;
    target.tvTitleRight = null;
  }
}
