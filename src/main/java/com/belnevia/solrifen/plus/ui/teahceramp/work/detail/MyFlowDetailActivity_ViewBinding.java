/*
 * Fills the activity's view fields from a source view and sends clicks on the expand label, the
 * go-service button and the no-support area to onViewClicked through debouncing listeners. The
 * constructor looks up each id as a required view of the stated type. unbind nulls every field and
 * removes the three listeners, and it can run only once, since a second call finds target cleared
 * and throws IllegalStateException.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;

public class MyFlowDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MyFlowDetailActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View expandView;

  private View goServiceView;

  private View noSupportView;

  @UiThread
  public MyFlowDetailActivity_ViewBinding(final MyFlowDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_apm_title_bar, "field 'titleBar'", ApmTitleBar.class);
    target.recyclerviewDetail = Utils.findRequiredViewAsType(source, R.id.recyclerview_detail, "field 'recyclerviewDetail'", RecyclerView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // For a clickable view, the view is fetched once, cast into its field and stored, then given a
    // DebouncingOnClickListener that calls onViewClicked and suppresses rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.tv_expand, "field 'tvExpand' and method 'onViewClicked'");
    target.tvExpand = Utils.findRequiredViewAsType(view, R.id.tv_expand, "field 'tvExpand'", TextView.class);
    expandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }

    });
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.rvFlow = Utils.findRequiredViewAsType(source, R.id.rv_flow, "field 'rvFlow'", RecyclerView.class);
    target.llFlow = Utils.findRequiredViewAsType(source, R.id.ll_flow, "field 'llFlow'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.confirm_tab, "field 'tabLayout'", CommonTabLayout.class);
    target.llReadConfirm = Utils.findRequiredViewAsType(source, R.id.ll_read_confirm, "field 'llReadConfirm'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go_service, "field 'tvGoService' and method 'onViewClicked'");
    target.tvGoService = Utils.findRequiredViewAsType(view, R.id.tv_go_service, "field 'tvGoService'", TextView.class);
    goServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }

    });
    view = Utils.findRequiredView(source, R.id.ll_no_support, "field 'llNoSupport' and method 'onViewClicked'");
    target.llNoSupport = Utils.findRequiredViewAsType(view, R.id.ll_no_support, "field 'llNoSupport'", RelativeLayout.class);
    noSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }

    });
    target.rvAttachments = Utils.findRequiredViewAsType(source, R.id.rv_attachment, "field 'rvAttachments'", RecyclerView.class);
    target.flChange = Utils.findRequiredViewAsType(source, R.id.fl_change, "field 'flChange'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is copied into a local before the field is cleared, so the view fields can still be
    // nulled through it.
    MyFlowDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerviewDetail = null;
    target.llDetail = null;
    target.rlContainer = null;
    target.tvTitle = null;
    target.tvSource = null;
    target.tvDate = null;
    target.tvExpand = null;
    target.tvState = null;
    target.rvFlow = null;
    target.llFlow = null;
    target.tabLayout = null;
    target.llReadConfirm = null;
    target.tvGoService = null;
    target.llNoSupport = null;
    target.rvAttachments = null;
    target.flChange = null;

    // Removing the listeners drops their references to the activity, which they hold through the
    // final target parameter.
    expandView.setOnClickListener(null);
    expandView = null;
    goServiceView.setOnClickListener(null);
    goServiceView = null;
    noSupportView.setOnClickListener(null);
    noSupportView = null;
  }
}
