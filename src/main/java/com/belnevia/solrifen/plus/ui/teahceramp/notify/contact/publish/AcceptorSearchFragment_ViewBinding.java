/*
 * Connects the search screen's layout to an AcceptorSearchFragment: it fills the fragment's back,
 * etSearch, refreshLayout and recyclerView fields from the given root view and sends clicks on the
 * back image to onViewClick. The constructor does all lookups at once, and unbind reverses them,
 * so the fields are only usable between the two calls.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.widget.IconCenterEditText;

public class AcceptorSearchFragment_ViewBinding implements Unbinder {
  private AcceptorSearchFragment target;

  private View backView;

  @UiThread
  public AcceptorSearchFragment_ViewBinding(final AcceptorSearchFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails straight away if id_back is missing from the layout, and the message
    // names both the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.id_back, "field 'back' and method 'onViewClick'");
    target.back = Utils.castView(view, R.id.id_back, "field 'back'", ImageView.class);
    // Kept in its own field so unbind can still reach the view after target.back has been nulled.
    backView = view;
    // The debouncing listener merges quick repeated taps into one onViewClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", IconCenterEditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.id_search_refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_search_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptorSearchFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.etSearch = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    backView.setOnClickListener(null);
    backView = null;
  }
}
