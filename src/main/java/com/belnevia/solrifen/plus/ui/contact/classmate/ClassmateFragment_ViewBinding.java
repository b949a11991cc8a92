/*
 * Binds ClassmateFragment's fields to views inside `source` through Butter Knife helpers, and
 * sends clicks on the search frame to `jumpSearch`. The constructor looks up each view by id and
 * throws if a required view is missing or has the wrong type. `unbind` undoes this work: it nulls
 * every bound field and detaches the click listener. It must run after construction, and only once
 * per binding.
 */
package com.belnevia.solrifen.plus.ui.contact.classmate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class ClassmateFragment_ViewBinding implements Unbinder {
  private ClassmateFragment target;

  /**
   * Keeps the clickable search view so that `unbind` can remove the listener it was given. The
   * constructor's local variable of the same name is copied into it.
   */
  private View searchClickView;

  @UiThread
  public ClassmateFragment_ViewBinding(final ClassmateFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // One lookup feeds both the `flSearch` field and the click handler, so the description names
    // both and any error message points at both uses.
    View searchClickView = Utils.findRequiredView(source, R.id.fl_search, "field 'flSearch' and method 'jumpSearch'");
    target.flSearch = Utils.castView(searchClickView, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    this.searchClickView = searchClickView;
    // The debouncing listener drops rapid repeat clicks, so one tap does not start the search jump
    // twice.
    searchClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.jumpSearch();
      }
    });
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvAcademyMajor = Utils.findRequiredViewAsType(source, R.id.tv_academy_major, "field 'tvAcademyMajor'", TextView.class);
    // Bound as a plain View with no cast, since only its presence is required.
    target.dividerAcademyMjaor = Utils.findRequiredView(source, R.id.divider_academy_major, "field 'dividerAcademyMjaor'");
    target.flAcademyMajor = Utils.findRequiredViewAsType(source, R.id.fl_academy_major, "field 'flAcademyMajor'", FrameLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.rvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rvUser'", RecyclerView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassmateFragment target = this.target;
    // `target` is cleared just after this check, so a second call to `unbind` throws here and
    // never nulls the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.flSearch = null;
    target.rlSearch = null;
    target.etSearch = null;
    target.ivClose = null;
    target.tvGrade = null;
    target.tvAcademyMajor = null;
    target.dividerAcademyMjaor = null;
    target.flAcademyMajor = null;
    target.tvSex = null;
    target.rvUser = null;
    target.twinkRefresh = null;

    // Detaching the listener stops the view from keeping the fragment alive through the anonymous
    // class, which captures `target`.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
