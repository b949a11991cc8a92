/*
 * Butter Knife binding for AcceptMoreFragment. The constructor finds each bound id in the source
 * view, assigns the typed view to the fragment's field, and wires both add buttons to onViewClick.
 * unbind reverses all of this and may run only once.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;

public class AcceptMoreFragment_ViewBinding implements Unbinder {
  private AcceptMoreFragment target;

  /**
   * These views are kept so unbind can detach their click listeners.
   */
  private View viewSelAddAccept;

  private View viewSelAddGp;

  @UiThread
  public AcceptMoreFragment_ViewBinding(final AcceptMoreFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_apm_title_bar, "field 'titleBar'", ApmTitleBar.class);
    // findRequiredView fails with the given description if the layout lacks the id, so renaming a
    // view id breaks binding at runtime.
    view = Utils.findRequiredView(source, R.id.id_sel_add_accept, "field 'add' and method 'onViewClick'");
    target.add = Utils.castView(view, R.id.id_sel_add_accept, "field 'add'", RelativeLayout.class);
    viewSelAddAccept = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a double tap does not open the
    // selection screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_sel_add_gp, "field 'addGp' and method 'onViewClick'");
    target.addGp = Utils.castView(view, R.id.id_sel_add_gp, "field 'addGp'", RelativeLayout.class);
    viewSelAddGp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.unAuthArea = Utils.findRequiredViewAsType(source, R.id.id_non_auth_area, "field 'unAuthArea'", RelativeLayout.class);
    target.moreTip = Utils.findRequiredViewAsType(source, R.id.id_accept_more_tip, "field 'moreTip'", TextView.class);
    target.unAuthRecycler = Utils.findRequiredViewAsType(source, R.id.id_none_auth_recycler, "field 'unAuthRecycler'", RecyclerView.class);
    target.groupArea = Utils.findRequiredViewAsType(source, R.id.id_acceptor_gp_area, "field 'groupArea'", RelativeLayout.class);
    target.groupRecycler = Utils.findRequiredViewAsType(source, R.id.id_acceptor_gp_recycler, "field 'groupRecycler'", RecyclerView.class);
    target.authRecycler = Utils.findRequiredViewAsType(source, R.id.id_acceptor_recycler, "field 'authRecycler'", RecyclerView.class);
  }

  /**
   * target is nulled first, so a second call throws. Clearing every field and click listener drops
   * the references between the fragment and its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    AcceptMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.add = null;
    target.addGp = null;
    target.unAuthArea = null;
    target.moreTip = null;
    target.unAuthRecycler = null;
    target.groupArea = null;
    target.groupRecycler = null;
    target.authRecycler = null;

    viewSelAddAccept.setOnClickListener(null);
    viewSelAddAccept = null;
    viewSelAddGp.setOnClickListener(null);
    viewSelAddGp = null;
  }
}
