/*
 * Connects fragment_acceptors to an AcceptorsFragment: it fills the fragment's eight view fields
 * by id and sends clicks on the continue text to onViewClick. The constructor must run once the
 * view exists, and unbind nulls every field and removes the listener, so views are only reachable
 * from the fragment between these calls.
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

public class AcceptorsFragment_ViewBinding implements Unbinder {
  private AcceptorsFragment target;

  private View selContinueView;

  @UiThread
  public AcceptorsFragment_ViewBinding(final AcceptorsFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves two purposes: it fills the goOn field and becomes the click target, and a
    // missing id_sel_continue fails right away.
    view = Utils.findRequiredView(source, R.id.id_sel_continue, "field 'goOn' and method 'onViewClick'");
    target.goOn = Utils.castView(view, R.id.id_sel_continue, "field 'goOn'", TextView.class);
    selContinueView = view;
    // Quick repeated taps are merged into one onViewClick call, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.id_bar_title, "field 'title'", TextView.class);
    // Each of these lookups finds the view and casts it to the field's type in one step, failing
    // with the field name in the message if the id is missing or the view has the wrong type.
    target.unAuthArea = Utils.findRequiredViewAsType(source, R.id.id_non_auth_area, "field 'unAuthArea'", RelativeLayout.class);
    target.unAuthRecycler = Utils.findRequiredViewAsType(source, R.id.id_none_auth_recycler, "field 'unAuthRecycler'", RecyclerView.class);
    target.groupArea = Utils.findRequiredViewAsType(source, R.id.id_acceptor_gp_area, "field 'groupArea'", RelativeLayout.class);
    target.groupRecycler = Utils.findRequiredViewAsType(source, R.id.id_acceptor_gp_recycler, "field 'groupRecycler'", RecyclerView.class);
    target.authRecycler = Utils.findRequiredViewAsType(source, R.id.id_acceptor_recycler, "field 'authRecycler'", RecyclerView.class);
    target.authTip = Utils.findRequiredViewAsType(source, R.id.id_accept_auth_tip, "field 'authTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptorsFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goOn = null;
    target.title = null;
    target.unAuthArea = null;
    target.unAuthRecycler = null;
    target.groupArea = null;
    target.groupRecycler = null;
    target.authRecycler = null;
    target.authTip = null;

    // selContinueView is the only remaining reference to the clickable view once goOn is nulled,
    // and detaching its listener drops the listener's reference to the fragment.
    selContinueView.setOnClickListener(null);
    selContinueView = null;
  }
}
