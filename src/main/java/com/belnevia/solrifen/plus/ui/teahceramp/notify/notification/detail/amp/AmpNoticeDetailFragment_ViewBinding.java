/*
 * Binds the views of the notice detail layout into fields of AmpNoticeDetailFragment using Butter
 * Knife's Utils, and routes clicks on six of them to the fragment's single onViewClick method. The
 * constructor runs once per view hierarchy: each lookup searches source by id and fills the
 * matching target field, and each clickable view is also kept in a private field of this binding.
 * unbind undoes all of it and may be called only once; the fragment's view fields stay null
 * afterwards, so fragment code must not read them after unbinding.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.detail.amp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;

public class AmpNoticeDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; null once unbind has run, which is how a second
   * unbind is detected.
   */
  private AmpNoticeDetailFragment target;

  /**
   * Views that received a click listener, kept here so unbind can detach them after it has already
   * nulled the matching fields on target.
   */
  private View attachAreaClickView;
  private View receiverStatusView;
  private View markView;
  private View markedView;
  private View ignoreView;
  private View cancelIgnoreView;

  /**
   * Must run on the UI thread, as the annotation says; any required id missing from source, or of
   * the wrong type, throws instead of leaving a field null.
   */
  @UiThread
  public AmpNoticeDetailFragment_ViewBinding(final AmpNoticeDetailFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description only names the field in the exception message when the lookup fails.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.id_nested_scroller, "field 'nestedScrollView'", NestedScrollView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_apm_title_bar, "field 'titleBar'", ApmTitleBar.class);
    target.senderArea = Utils.findRequiredViewAsType(source, R.id.id_sender_area, "field 'senderArea'", RelativeLayout.class);
    target.sender = Utils.findRequiredViewAsType(source, R.id.id_sender_short, "field 'sender'", TextView.class);
    target.senderTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'senderTitle'", TextView.class);
    target.noticeTime = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'noticeTime'", TextView.class);
    // Clickable views are looked up as a plain View first and cast separately, so the uncast View
    // can be stored for listener removal and the field still gets the typed reference.
    view = Utils.findRequiredView(source, R.id.id_attach_area, "field 'attachArea' and method 'onViewClick'");
    target.attachArea = Utils.castView(view, R.id.id_attach_area, "field 'attachArea'", RelativeLayout.class);
    attachAreaClickView = view;
    // The debouncing listener lets one click through and ignores repeats until the main thread
    // re-enables clicks, so a fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views share this handler, so onViewClick has to tell them apart by the
        // id of v.
        target.onViewClick(v);
      }
    });
    target.attachCount = Utils.findRequiredViewAsType(source, R.id.id_attach_count, "field 'attachCount'", TextView.class);
    target.attachFlag = Utils.findRequiredViewAsType(source, R.id.id_attach_flag, "field 'attachFlag'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.attachmentArea = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'attachmentArea'", LinearLayout.class);
    target.attachRecycler = Utils.findRequiredViewAsType(source, R.id.rv_attachment, "field 'attachRecycler'", RecyclerView.class);
    target.receiverArea = Utils.findRequiredViewAsType(source, R.id.id_receiver_area, "field 'receiverArea'", RelativeLayout.class);
    target.receiverInfo = Utils.findRequiredViewAsType(source, R.id.id_receiver_info, "field 'receiverInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_receiver_status, "field 'receiverStatus' and method 'onViewClick'");
    target.receiverStatus = Utils.castView(view, R.id.id_receiver_status, "field 'receiverStatus'", TextView.class);
    receiverStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.operateArea = Utils.findRequiredViewAsType(source, R.id.rl_operate, "field 'operateArea'", RelativeLayout.class);
    // The mark, marked, ignore and cancelIgnore controls are four separate views, each bound and
    // wired on its own even though they come in pairs.
    view = Utils.findRequiredView(source, R.id.ll_mark_read, "field 'mark' and method 'onViewClick'");
    target.mark = Utils.castView(view, R.id.ll_mark_read, "field 'mark'", TextView.class);
    markView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_read_success, "field 'marked' and method 'onViewClick'");
    target.marked = Utils.castView(view, R.id.ll_read_success, "field 'marked'", TextView.class);
    markedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ignore, "field 'ignore' and method 'onViewClick'");
    target.ignore = Utils.castView(view, R.id.ll_ignore, "field 'ignore'", TextView.class);
    ignoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancel_ignore, "field 'cancelIgnore' and method 'onViewClick'");
    target.cancelIgnore = Utils.castView(view, R.id.ll_cancel_ignore, "field 'cancelIgnore'", TextView.class);
    cancelIgnoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Subclasses overriding this must call super, per CallSuper, or the fields and listeners below
   * stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    AmpNoticeDetailFragment target = this.target;
    // A second call finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below so the binding stops referring to the fragment even while it
    // clears it.
    this.target = null;

    // Dropping the view references lets the old hierarchy be collected while the fragment object
    // itself lives on.
    target.nestedScrollView = null;
    target.titleBar = null;
    target.senderArea = null;
    target.sender = null;
    target.senderTitle = null;
    target.noticeTime = null;
    target.attachArea = null;
    target.attachCount = null;
    target.attachFlag = null;
    target.content = null;
    target.attachmentArea = null;
    target.attachRecycler = null;
    target.receiverArea = null;
    target.receiverInfo = null;
    target.receiverStatus = null;
    target.operateArea = null;
    target.mark = null;
    target.marked = null;
    target.ignore = null;
    target.cancelIgnore = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures the fragment as target.
    attachAreaClickView.setOnClickListener(null);
    attachAreaClickView = null;
    receiverStatusView.setOnClickListener(null);
    receiverStatusView = null;
    markView.setOnClickListener(null);
    markView = null;
    markedView.setOnClickListener(null);
    markedView = null;
    ignoreView.setOnClickListener(null);
    ignoreView = null;
    cancelIgnoreView.setOnClickListener(null);
    cancelIgnoreView = null;
  }
}
