/*
 * Connects TeacherSettingsActivity to its layout. The constructor looks up each required view
 * under the source view, stores it in the activity's field, and gives six rows debouncing click
 * listeners that all forward to onViewClicked. A required view that is missing makes the lookup
 * throw. unbind undoes all of this once: it clears the activity's fields, detaches every listener
 * and drops the held views, and a second call throws.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.mine.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;

public class TeacherSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which is what makes a second unbind fail.
   */
  private TeacherSettingsActivity target;

  /**
   * These fields keep each clickable view so unbind can detach its listener; the feedback, clear
   * and logout rows have no matching activity field.
   */
  private View view2131299067;

  private View view2131298971;

  private View view2131298987;

  private View view2131299082;

  private View view2131298956;

  private View view2131299007;

  @UiThread
  public TeacherSettingsActivity_ViewBinding(final TeacherSettingsActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_apm_title_bar, "field 'titleBar'", ApmTitleBar.class);
    target.swReceiveStrangeMsg = Utils.findRequiredViewAsType(source, R.id.sw_receive_strange_msg, "field 'swReceiveStrangeMsg'", SwitchCompat.class);
    target.cacheSizeTxt = Utils.findRequiredViewAsType(source, R.id.cacheSizeTxt, "field 'cacheSizeTxt'", TextView.class);
    target.rlVersionNew = Utils.findRequiredViewAsType(source, R.id.rl_version_new, "field 'rlVersionNew'", TextView.class);
    // The row is first fetched as a plain View, then looked up again from itself by its own id to
    // check and cast it for the typed field.
    view = Utils.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'onViewClicked'");
    target.rlVersion = Utils.findRequiredViewAsType(view, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    view2131299067 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before it calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
    target.rlAbout = Utils.findRequiredViewAsType(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    view2131298971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The party-fee row is bound for visibility changes only and gets no click listener.
    target.ll_dangfei = Utils.findRequiredViewAsType(source, R.id.ll_dangfei, "field 'll_dangfei'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_switch_identity, "field 'rlSwitchIdentity' and method 'onViewClicked'");
    target.rlSwitchIdentity = Utils.findRequiredViewAsType(view, R.id.rl_switch_identity, "field 'rlSwitchIdentity'", RelativeLayout.class);
    view2131298987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The feedback, clear and logout rows only get listeners, since the activity holds no fields
    // for them.
    view = Utils.findRequiredView(source, R.id.rl_feed_back, "method 'onViewClicked'");
    view2131299082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'onViewClicked'");
    view2131298956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logout, "method 'onViewClicked'");
    view2131299007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherSettingsActivity target = this.target;
    // The target is read into a local before the field is nulled, so the activity's fields can
    // still be cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.swReceiveStrangeMsg = null;
    target.cacheSizeTxt = null;
    target.rlVersionNew = null;
    target.rlVersion = null;
    target.rlAbout = null;
    target.ll_dangfei = null;
    target.rlSwitchIdentity = null;

    // Removing each listener stops these views from holding the activity through the anonymous
    // listener classes.
    view2131299067.setOnClickListener(null);
    view2131299067 = null;
    view2131298971.setOnClickListener(null);
    view2131298971 = null;
    view2131298987.setOnClickListener(null);
    view2131298987 = null;
    view2131299082.setOnClickListener(null);
    view2131299082 = null;
    view2131298956.setOnClickListener(null);
    view2131298956 = null;
    view2131299007.setOnClickListener(null);
    view2131299007 = null;
  }
}
