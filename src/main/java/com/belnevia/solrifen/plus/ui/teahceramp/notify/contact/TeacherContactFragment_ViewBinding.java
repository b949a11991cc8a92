/*
 * Connects the fragment's layout to its fields and click handler. The constructor looks up each
 * required view by id, checks its type and assigns it straight into the fragment, and for the
 * seven clickable views it installs a debouncing listener that forwards to onViewClicked. Those
 * seven views are also kept here so unbind can detach their listeners. unbind clears every field
 * it set on the fragment and may run only once; a second call finds target null and throws.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class TeacherContactFragment_ViewBinding implements Unbinder {
  private TeacherContactFragment target;

  /**
   * Held only so unbind can remove their listeners; the three text views get no listener and are
   * not stored.
   */
  private View backView;

  private View infoView;

  private View searchView;

  private View authView;

  private View groupView;

  private View departView;

  private View schoolView;

  @UiThread
  public TeacherContactFragment_ViewBinding(final TeacherContactFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not an ImageView; the description string names the field and method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops taps that follow an accepted one until clicks are re-enabled
    // on the main thread, so a quick double tap does not start two screens from onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_info, "field 'info' and method 'onViewClicked'");
    target.info = Utils.castView(view, R.id.tv_title_info, "field 'info'", ImageView.class);
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.tv_title_search, "field 'search'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_auth_notify, "field 'auth' and method 'onViewClicked'");
    target.auth = Utils.castView(view, R.id.rl_auth_notify, "field 'auth'", RelativeLayout.class);
    authView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_group, "field 'group' and method 'onViewClicked'");
    target.group = Utils.castView(view, R.id.rl_group, "field 'group'", RelativeLayout.class);
    groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_department, "field 'depart' and method 'onViewClicked'");
    target.depart = Utils.castView(view, R.id.rl_department, "field 'depart'", RelativeLayout.class);
    departView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // departName needs no listener, so the typed lookup is used and no View is kept for unbind.
    target.departName = Utils.findRequiredViewAsType(source, R.id.id_amp_depart_name, "field 'departName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_all_school, "field 'school' and method 'onViewClicked'");
    target.school = Utils.castView(view, R.id.rl_all_school, "field 'school'", RelativeLayout.class);
    schoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.id_amp_school_name, "field 'schoolName'", TextView.class);
    target.authCount = Utils.findRequiredViewAsType(source, R.id.id_auth_count, "field 'authCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a repeat call hits the check above instead of failing on
    // already-null view fields.
    this.target = null;

    target.back = null;
    target.info = null;
    target.search = null;
    target.auth = null;
    target.group = null;
    target.depart = null;
    target.departName = null;
    target.school = null;
    target.schoolName = null;
    target.authCount = null;

    // The anonymous listeners hold the fragment, so removing them stops these views from keeping
    // it reachable after unbind.
    backView.setOnClickListener(null);
    backView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    authView.setOnClickListener(null);
    authView = null;
    groupView.setOnClickListener(null);
    groupView = null;
    departView.setOnClickListener(null);
    departView = null;
    schoolView.setOnClickListener(null);
    schoolView = null;
  }
}
