/*
 * Finds the group-member screen's views in a given root view, stores them in the fragment's
 * fields, and sends clicks on four of them to the fragment's one onViewClick handler. The
 * constructor does every lookup at once, before the fragment reads any of these fields. It keeps
 * its own references to the four clickable views so that unbind can detach their listeners after
 * the fragment's fields are cleared. unbind works only once, because it nulls target first and a
 * second call then throws.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.chooseSchool.SideBar;

public class GpMemberFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, and that null is what marks the bindings as
   * cleared.
   */
  private GpMemberFragment target;

  /**
   * The clickable views are held apart from the target's fields so unbind can still reach them to
   * remove listeners.
   */
  private View backView;
  private View addMemberView;
  private View editTextView;
  private View publishNView;

  @UiThread public GpMemberFragment_ViewBinding(final GpMemberFragment target, View source) {
    this.target = target;

    // findRequiredView throws, quoting the description string, if the layout lacks this id, so a
    // mismatched layout fails at bind time instead of with a later NullPointerException.
    View view = Utils.findRequiredView(source, R.id.id_bar_back, "field 'back' and method 'onViewClick'");
    target.back = Utils.castView(view, R.id.id_bar_back, "field 'back'", ImageView.class);
    backView = view;
    // Each listener is a debounced click handler that passes the clicked view along, so
    // onViewClick tells the four sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // For views that need no listener, lookup and cast are done in one call.
    target.title = Utils.findRequiredViewAsType(source, R.id.id_bar_title, "field 'title'", TextView.class);
    target.gpCount = Utils.findRequiredViewAsType(source, R.id.id_bar_count, "field 'gpCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_bar_right_text,
        "field 'addMember' and method 'onViewClick'");
    target.addMember = Utils.castView(view, R.id.id_bar_right_text, "field 'addMember'",
        TextView.class);
    addMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "field 'editText' and method 'onViewClick'");
    // Despite the name, editText is bound as a RelativeLayout and only receives clicks here.
    target.editText = Utils.castView(view, R.id.et_search, "field 'editText'", RelativeLayout.class);
    editTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.refreshLayout =
        Utils.findRequiredViewAsType(source, R.id.id_group_refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_group_recycler,
        "field 'recyclerView'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.floatLetter = Utils.findRequiredViewAsType(source, R.id.id_float_letter, "field 'floatLetter'",
        TextView.class);
    view = Utils.findRequiredView(source, R.id.id_create_group_notice,
        "field 'publishN' and method 'onViewClick'");
    target.publishN = Utils.castView(view, R.id.id_create_group_notice, "field 'publishN'",
        TextView.class);
    publishNView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @CallSuper @Override public void unbind() {
    GpMemberFragment target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.gpCount = null;
    target.addMember = null;
    target.editText = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.sideBar = null;
    target.floatLetter = null;
    target.publishN = null;

    // Listeners are removed through the held references, since the target's fields are already
    // null by this point.
    backView.setOnClickListener(null);
    backView = null;
    addMemberView.setOnClickListener(null);
    addMemberView = null;
    editTextView.setOnClickListener(null);
    editTextView = null;
    publishNView.setOnClickListener(null);
    publishNView = null;
  }
}
