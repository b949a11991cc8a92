/*
 * Fills a SearchFragment's view fields from an inflated layout and later clears them. The
 * constructor finds each of fourteen views by resource id under the given root and assigns it to
 * the matching fragment field. unbind() drops the fragment reference and nulls those same fields.
 * Only one unbind() is allowed per instance; a second call throws.
 */
package com.belnevia.solrifen.plus.ui.contact.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind(). Its being null is what marks the bindings
   * as already cleared.
   */
  private SearchFragment fragment;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment fragment, View view) {
    this.fragment = fragment;

    // ButterKnife throws an IllegalStateException, quoting the field text, if the id is missing
    // under the root view or the view is not of the requested class. A layout that lacks any of
    // these ids therefore fails during binding, not on first use.
    fragment.titleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    fragment.etSearch = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'etSearch'", EditText.class);
    fragment.llSearchOption = Utils.findRequiredViewAsType(view, R.id.ll_search_option, "field 'llSearchOption'", LinearLayout.class);
    fragment.ivClose = Utils.findRequiredViewAsType(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    fragment.tvSearchStudent = Utils.findRequiredViewAsType(view, R.id.tv_search_student, "field 'tvSearchStudent'", TextView.class);
    fragment.tvSearchTeacher = Utils.findRequiredViewAsType(view, R.id.tv_search_teacher, "field 'tvSearchTeacher'", TextView.class);
    fragment.tvSearchMedia = Utils.findRequiredViewAsType(view, R.id.tv_search_media, "field 'tvSearchMedia'", TextView.class);
    fragment.rlSearchStudent = Utils.findRequiredViewAsType(view, R.id.rl_search_student, "field 'rlSearchStudent'", RelativeLayout.class);
    fragment.rlSearchTeacher = Utils.findRequiredViewAsType(view, R.id.rl_search_teacher, "field 'rlSearchTeacher'", RelativeLayout.class);
    fragment.rlSearchMedia = Utils.findRequiredViewAsType(view, R.id.rl_search_media, "field 'rlSearchMedia'", RelativeLayout.class);
    fragment.rvStudent = Utils.findRequiredViewAsType(view, R.id.rv_student, "field 'rvStudent'", RecyclerView.class);
    fragment.rvTeacher = Utils.findRequiredViewAsType(view, R.id.rv_teacher, "field 'rvTeacher'", RecyclerView.class);
    fragment.rvMedia = Utils.findRequiredViewAsType(view, R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
    fragment.twinkRefresh = Utils.findRequiredViewAsType(view, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.fragment;
    // A repeated unbind() finds the reference already cleared just below and throws, rather than
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Nulls exactly the fields the constructor set, so the fragment keeps no references into the
    // old view tree.
    target.titleBar = null;
    target.etSearch = null;
    target.llSearchOption = null;
    target.ivClose = null;
    target.tvSearchStudent = null;
    target.tvSearchTeacher = null;
    target.tvSearchMedia = null;
    target.rlSearchStudent = null;
    target.rlSearchTeacher = null;
    target.rlSearchMedia = null;
    target.rvStudent = null;
    target.rvTeacher = null;
    target.rvMedia = null;
    target.twinkRefresh = null;
  }
}
