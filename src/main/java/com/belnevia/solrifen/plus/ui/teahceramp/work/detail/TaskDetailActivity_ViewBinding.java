package com.belnevia.solrifen.plus.ui.teahceramp.work.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  private TaskDetailActivity target;

  private View llNoSupportView;
  private View tvGoServiceView;
  private View llMarkReadView;
  private View ivBackView;
  private View tvNopassView;
  private View tvPassView;

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
    this.target = target;

    target.recyclerviewDetail = Utils.findRequiredViewAsType(source, R.id.recyclerview_detail, "field 'recyclerviewDetail'", RecyclerView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.llCustomOperation = Utils.findRequiredViewAsType(source, R.id.ll_CustomOperation, "field 'llCustomOperation'", LinearLayout.class);
    target.ll_read = Utils.findRequiredViewAsType(source, R.id.ll_read, "field 'll_read'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_no_support, "field 'llNoSupport' and method 'onViewClicked'");
    target.llNoSupport = Utils.castView(view, R.id.ll_no_support, "field 'llNoSupport'", RelativeLayout.class);
    llNoSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    target.rvAttachment = Utils.findRequiredViewAsType(source, R.id.rv_attachment, "field 'rvAttachment'", RecyclerView.class);
    target.llSuggestion = Utils.findRequiredViewAsType(source, R.id.ll_suggestion, "field 'llSuggestion'", LinearLayout.class);
    target.rvSuggestion = Utils.findRequiredViewAsType(source, R.id.rv_suggestion, "field 'rvSuggestion'", RecyclerView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_service, "field 'tvGoService' and method 'onViewClicked'");
    target.tvGoService = Utils.castView(view, R.id.tv_go_service, "field 'tvGoService'", TextView.class);
    tvGoServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llHadle = Utils.findRequiredViewAsType(source, R.id.ll_hadle, "field 'llHadle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_mark_read, "field 'llMarkRead' and method 'onViewClicked'");
    target.llMarkRead = Utils.castView(view, R.id.ll_mark_read, "field 'llMarkRead'", LinearLayout.class);
    llMarkReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llReadSuccess = Utils.findRequiredViewAsType(source, R.id.ll_read_success, "field 'llReadSuccess'", LinearLayout.class);
    target.tvSuggestionName = Utils.findRequiredViewAsType(source, R.id.tv_suggestion_name, "field 'tvSuggestionName'", TextView.class);
    target.tvAttachLable = Utils.findRequiredViewAsType(source, R.id.tv_attch_lable, "field 'tvAttachLable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nopass, "method 'onViewClicked'");
    tvNopassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass, "method 'onViewClicked'");
    tvPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewDetail = null;
    target.llDetail = null;
    target.llCustomOperation = null;
    target.ll_read = null;
    target.llNoSupport = null;
    target.llAttachment = null;
    target.rvAttachment = null;
    target.llSuggestion = null;
    target.rvSuggestion = null;
    target.rlContainer = null;
    target.tvTitle = null;
    target.tvSource = null;
    target.tvDate = null;
    target.tvGoService = null;
    target.llHadle = null;
    target.llMarkRead = null;
    target.llReadSuccess = null;
    target.tvSuggestionName = null;
    target.tvAttachLable = null;

    llNoSupportView.setOnClickListener(null);
    llNoSupportView = null;
    tvGoServiceView.setOnClickListener(null);
    tvGoServiceView = null;
    llMarkReadView.setOnClickListener(null);
    llMarkReadView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvNopassView.setOnClickListener(null);
    tvNopassView = null;
    tvPassView.setOnClickListener(null);
    tvPassView = null;
  }
}
