/*
 * Binds the views of GpSelFragment's layout into its fields and routes clicks to its onViewClick.
 * The constructor looks each view up by id in the source view. Five clickable views are kept in
 * fields here and given a DebouncingOnClickListener that forwards to the fragment. unbind reverses
 * this by nulling the fragment's fields and detaching those listeners; a second call throws.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class GpSelFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private GpSelFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * own fields have been nulled.
   */
  private View viewBack;

  private View viewCreate;

  private View viewSelAll;

  private View viewSelInfo;

  private View viewBuild;

  @UiThread
  public GpSelFragment_ViewBinding(final GpSelFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.id_bar_back, "field 'back' and method 'onViewClick'");
    target.back = Utils.castView(view, R.id.id_bar_back, "field 'back'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops rapid repeated clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Views with no click handling are found and cast in one step, and no separate reference is
    // kept.
    target.title = Utils.findRequiredViewAsType(source, R.id.id_bar_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_bar_right_text, "field 'create' and method 'onViewClick'");
    target.create = Utils.castView(view, R.id.id_bar_right_text, "field 'create'", TextView.class);
    viewCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.id_sel_non_refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.id_sel_check_gp, "field 'selAll' and method 'onViewClick'");
    target.selAll = Utils.castView(view, R.id.id_sel_check_gp, "field 'selAll'", CheckBox.class);
    viewSelAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_sel_non_recycler, "field 'recyclerView'", RecyclerView.class);
    // The summary label is clickable too; onViewClick opens the acceptors screen for it.
    view = Utils.findRequiredView(source, R.id.id_gp_build_info, "field 'selInfo' and method 'onViewClick'");
    target.selInfo = Utils.castView(view, R.id.id_gp_build_info, "field 'selInfo'", TextView.class);
    viewSelInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_gp_build_ok, "field 'build' and method 'onViewClick'");
    target.build = Utils.castView(view, R.id.id_gp_build_ok, "field 'build'", TextView.class);
    viewBuild = view;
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
    GpSelFragment target = this.target;
    // A second unbind fails here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.create = null;
    target.refreshLayout = null;
    target.selAll = null;
    target.recyclerView = null;
    target.selInfo = null;
    target.build = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through the
    // forwarding callbacks.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCreate.setOnClickListener(null);
    viewCreate = null;
    viewSelAll.setOnClickListener(null);
    viewSelAll = null;
    viewSelInfo.setOnClickListener(null);
    viewSelInfo = null;
    viewBuild.setOnClickListener(null);
    viewBuild = null;
  }
}
