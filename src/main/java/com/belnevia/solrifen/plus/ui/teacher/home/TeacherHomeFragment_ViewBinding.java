/*
 * Looks up each bound view of TeacherHomeFragment by id in the inflated root and assigns it to the
 * matching fragment field. If a view is missing or has the wrong type, findRequiredViewAsType
 * throws with the field name. unbind later nulls the same fields so the fragment stops holding
 * those views. The stored target doubles as a marker that binding is still active.
 */
package com.belnevia.solrifen.plus.ui.teacher.home;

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
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.tagview.TagContainerLayout;
import com.belnevia.solrifen.widget.RefreshLayoutMinAnimation;

public class TeacherHomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment. It becomes null after unbind, which marks the bindings as cleared.
   */
  private TeacherHomeFragment target;

  @UiThread
  public TeacherHomeFragment_ViewBinding(TeacherHomeFragment target, View source) {
    this.target = target;

    // Each lookup casts the found view to the declared class and fails at bind time rather than on
    // first use.
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.ivOptIcon = Utils.findRequiredViewAsType(source, R.id.iv_opt_icon, "field 'ivOptIcon'", ImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.refreshLayoutMinAnimation = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayoutMinAnimation'", RefreshLayoutMinAnimation.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ivBoya = Utils.findRequiredViewAsType(source, R.id.iv_boya, "field 'ivBoya'", ImageView.class);
    target.tvMyAppAll = Utils.findRequiredViewAsType(source, R.id.tv_my_app_all, "field 'tvMyAppAll'", TextView.class);
    target.rvMyAppService = Utils.findRequiredViewAsType(source, R.id.rv_my_app_service, "field 'rvMyAppService'", RecyclerView.class);
    target.tagYouWantKnow = Utils.findRequiredViewAsType(source, R.id.tag_you_want_know, "field 'tagYouWantKnow'", TagContainerLayout.class);
    target.llYouWantKnow = Utils.findRequiredViewAsType(source, R.id.ll_you_want_know, "field 'llYouWantKnow'", LinearLayout.class);
    target.tvChangeOther = Utils.findRequiredViewAsType(source, R.id.tv_change_other, "field 'tvChangeOther'", TextView.class);
    target.llCareData = Utils.findRequiredViewAsType(source, R.id.ll_care_data, "field 'llCareData'", LinearLayout.class);
    target.rvUserCare = Utils.findRequiredViewAsType(source, R.id.rv_user_care, "field 'rvUserCare'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherHomeFragment target = this.target;
    // A second unbind throws here, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call fails fast.
    this.target = null;

    // Every field assigned in the constructor is nulled here in the same order.
    target.tvSchoolName = null;
    target.ivOptIcon = null;
    target.rlHead = null;
    target.refreshLayoutMinAnimation = null;
    target.llSearch = null;
    target.tvSearch = null;
    target.ivBoya = null;
    target.tvMyAppAll = null;
    target.rvMyAppService = null;
    target.tagYouWantKnow = null;
    target.llYouWantKnow = null;
    target.tvChangeOther = null;
    target.llCareData = null;
    target.rvUserCare = null;
    target.scrollView = null;
  }
}
