/*
 * Butter Knife binding that fills the fragment's three view fields from the inflated root and sets
 * them back to null on unbind. Each unbind works once per binding.
 */
package com.belnevia.solrifen.plus.ui.mediainnerinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class MediaInnerInfoFragment_ViewBinding implements Unbinder {
  private MediaInnerInfoFragment fragment;

  @UiThread
  public MediaInnerInfoFragment_ViewBinding(MediaInnerInfoFragment fragment, View source) {
    this.fragment = fragment;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type. A missing view therefore fails at bind time rather than later.
    fragment.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    fragment.rvInnerInfo = Utils.findRequiredViewAsType(source, R.id.rv_inner_info, "field 'rvInnerInfo'", RecyclerView.class);
    fragment.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaInnerInfoFragment fragment = this.fragment;
    // A second unbind finds the reference already cleared and throws.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.titleBar = null;
    fragment.rvInnerInfo = null;
    fragment.twinkRefresh = null;
  }
}
