/*
 * Binds the fragment's layout views to its fields and routes clicks on the summary line and the
 * confirm button to onViewClick. Each required lookup throws if its id is absent from the layout
 * or has the wrong view type. The two click listeners are debounced, so rapid repeat taps are
 * filtered. unbind clears every bound field, detaches both listeners, and throws if it is called a
 * second time.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;

public class AcceptLowerFragment_ViewBinding implements Unbinder {
  private AcceptLowerFragment target;

  /**
   * These two views are kept so that unbind can remove the click listeners set on them.
   */
  private View selInfoView;
  private View buildView;

  @UiThread
  public AcceptLowerFragment_ViewBinding(final AcceptLowerFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_apm_title_bar, "field 'titleBar'", ApmTitleBar.class);
    target.acceptRoot = Utils.findRequiredViewAsType(source, R.id.id_accept_root, "field 'acceptRoot'", RelativeLayout.class);
    target.acceptIncludeTop = Utils.findRequiredViewAsType(source, R.id.id_accept_top, "field 'acceptIncludeTop'", RelativeLayout.class);
    target.acceptContent = Utils.findRequiredViewAsType(source, R.id.id_accept_content, "field 'acceptContent'", FrameLayout.class);
    target.acceptBottom = Utils.findRequiredViewAsType(source, R.id.id_accept_bottom, "field 'acceptBottom'", RelativeLayout.class);
    target.unAuthTip = Utils.findRequiredViewAsType(source, R.id.id_accept_un_auth_tip, "field 'unAuthTip'", TextView.class);
    // A single lookup serves both the selInfo field and the click hookup. The description string
    // names both, for the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.id_gp_build_info, "field 'selInfo' and method 'onViewClick'");
    target.selInfo = Utils.castView(view, R.id.id_gp_build_info, "field 'selInfo'", TextView.class);
    selInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_gp_build_ok, "field 'build' and method 'onViewClick'");
    target.build = Utils.castView(view, R.id.id_gp_build_ok, "field 'build'", TextView.class);
    buildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptLowerFragment target = this.target;
    // A null target means unbind has already run, so a repeated call fails instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.acceptRoot = null;
    target.acceptIncludeTop = null;
    target.acceptContent = null;
    target.acceptBottom = null;
    target.unAuthTip = null;
    target.selInfo = null;
    target.build = null;

    // The listeners close over the fragment, so they are detached before the view references are
    // dropped.
    selInfoView.setOnClickListener(null);
    selInfoView = null;
    buildView.setOnClickListener(null);
    buildView = null;
  }
}
