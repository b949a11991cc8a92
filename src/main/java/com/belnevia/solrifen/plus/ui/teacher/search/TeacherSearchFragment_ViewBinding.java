/*
 * Generated ButterKnife binder that assigns the fragment's view fields from an inflated layout and
 * clears them again on unbind. The constructor must run against a layout that contains every id.
 * Unbind may be called only once, because a second call throws.
 */
package com.belnevia.solrifen.plus.ui.teacher.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.tagview.TagContainerLayout;
import com.belnevia.solrifen.widget.IconCenterEditText;

public class TeacherSearchFragment_ViewBinding implements Unbinder {
  private TeacherSearchFragment target;

  @UiThread
  public TeacherSearchFragment_ViewBinding(TeacherSearchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so the
    // layout must contain all eleven views.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", IconCenterEditText.class);
    target.tvClearAll = Utils.findRequiredViewAsType(source, R.id.tv_clear_all, "field 'tvClearAll'", TextView.class);
    target.tagSearchHistory = Utils.findRequiredViewAsType(source, R.id.tag_search_history, "field 'tagSearchHistory'", TagContainerLayout.class);
    target.tagPeopleAsk = Utils.findRequiredViewAsType(source, R.id.tag_people_ask, "field 'tagPeopleAsk'", TagContainerLayout.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
    target.tvSearchCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_cancel, "field 'tvSearchCancel'", TextView.class);
    target.llHistorySearch = Utils.findRequiredViewAsType(source, R.id.ll_history_search, "field 'llHistorySearch'", LinearLayout.class);
    target.llPeopleAsk = Utils.findRequiredViewAsType(source, R.id.ll_people_ask, "field 'llPeopleAsk'", LinearLayout.class);
    target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'llSearchResult'", LinearLayout.class);
    target.tvChangeOther = Utils.findRequiredViewAsType(source, R.id.tv_change_other, "field 'tvChangeOther'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherSearchFragment target = this.target;
    // The target is nulled before the fields, so a repeated unbind fails here instead of touching
    // the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views; any later use of these fields throws
    // NullPointerException.
    target.etSearch = null;
    target.tvClearAll = null;
    target.tagSearchHistory = null;
    target.tagPeopleAsk = null;
    target.twinkRefresh = null;
    target.tvSearchCancel = null;
    target.llHistorySearch = null;
    target.llPeopleAsk = null;
    target.llSearchResult = null;
    target.tvChangeOther = null;
    target.llContent = null;
  }
}
