/*
 * Binds the views of a TransFragment layout onto the fragment's fields and wires three clicks to
 * fragment methods: the trace row to jumpMyTrace, the done row to jumpMyDone and the login button
 * to login. The constructor looks up each required id inside the given source view and casts it to
 * the field's declared type. It keeps the three clickable views in its own fields so that unbind
 * can detach their listeners. unbind works once: it nulls the fragment's fields and the listeners,
 * and a second call throws.
 */
package com.belnevia.solrifen.plus.ui.transaction.trans;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class TransFragment_ViewBinding implements Unbinder {
  private TransFragment target;

  /**
   * Held only so unbind can remove this view's click listener; the fragment's llFlowTrace field
   * points to the same view.
   */
  private View viewFlowTrace;

  private View viewFlowDone;

  private View viewLogin;

  @UiThread
  public TransFragment_ViewBinding(final TransFragment target, View source) {
    this.target = target;

    View view;
    target.llGuest = Utils.findRequiredViewAsType(source, R.id.ll_guest, "field 'llGuest'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // The id is looked up twice, untyped here for the listener and typed on the next line for the
    // field. The description names both uses, so a missing id reports the field and the method
    // together.
    view = Utils.findRequiredView(source, R.id.ll_flow_trace, "field 'llFlowTrace' and method 'jumpMyTrace'");
    target.llFlowTrace = Utils.findRequiredViewAsType(view, R.id.ll_flow_trace, "field 'llFlowTrace'", LinearLayout.class);
    viewFlowTrace = view;
    // Debounced listener, so a burst of taps reaches jumpMyTrace as a single click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpMyTrace();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_flow_done, "field 'llFlowDone' and method 'jumpMyDone'");
    target.llFlowDone = Utils.findRequiredViewAsType(view, R.id.ll_flow_done, "field 'llFlowDone'", LinearLayout.class);
    viewFlowDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpMyDone();
      }
    });
    target.tvTodoTask = Utils.findRequiredViewAsType(source, R.id.tv_todo_task, "field 'tvTodoTask'", TextView.class);
    target.tvMakeTrans = Utils.findRequiredViewAsType(source, R.id.tv_make_trans, "field 'tvMakeTrans'", TextView.class);
    target.rvTodoTask = Utils.findRequiredViewAsType(source, R.id.rv_todo_task, "field 'rvTodoTask'", RecyclerView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
    // The login button has no field on the fragment, only a click handler, so this binding is the
    // only holder of the view.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything else makes any later unbind call fail at the check
    // above.
    this.target = null;

    target.llGuest = null;
    target.llContent = null;
    target.llFlowTrace = null;
    target.llFlowDone = null;
    target.tvTodoTask = null;
    target.tvMakeTrans = null;
    target.rvTodoTask = null;
    target.twinkRefresh = null;

    // Each listener is removed before its reference is dropped, so the view no longer keeps the
    // anonymous listener that captures the fragment.
    viewFlowTrace.setOnClickListener(null);
    viewFlowTrace = null;
    viewFlowDone.setOnClickListener(null);
    viewFlowDone = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
