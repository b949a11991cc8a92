/*
 * Copies the title bar, refresh layout and list views from the inflated layout into the fragment's
 * fields, and clears them again on unbind. The unbind method may run only once per binding.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;

public class AmpAuthFragment_ViewBinding implements Unbinder {
  private AmpAuthFragment target;

  @UiThread
  public AmpAuthFragment_ViewBinding(AmpAuthFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_apm_title_bar, "field 'titleBar'", ApmTitleBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.id_auth_refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_auth_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmpAuthFragment target = this.target;
    // A second unbind throws here, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view tree.
    target.titleBar = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
