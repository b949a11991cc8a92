/*
 * Connects SchoolPageActivity's view fields to the views of an inflated layout and later releases
 * them. The constructor looks up each view by resource id inside source and assigns it straight to
 * the activity's package-visible field; unbind nulls the same fields and the stored target. The
 * constructor is marked to run on the UI thread after inflation, and unbind succeeds at most once
 * per instance.
 */
package com.belnevia.solrifen.user.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class SchoolPageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; a null value is what marks the bindings as
   * cleared.
   */
  private SchoolPageActivity target;

  /**
   * Each lookup is required: ButterKnife's Utils throws when the id is missing from source, naming
   * the field in the message, and the AsType variant also checks the view's class, so a layout
   * that drops or retypes a view fails here rather than later with a null field.
   */
  @UiThread
  public SchoolPageActivity_ViewBinding(SchoolPageActivity target, View source) {
    this.target = target;

    // rootView and blankSpace use plain findRequiredView because their fields are typed View, so
    // no class check is needed.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.schoolPageBackImg = Utils.findRequiredViewAsType(source, R.id.school_page_back_img, "field 'schoolPageBackImg'", android.widget.ImageView.class);
    target.schoolPageHeadImg = Utils.findRequiredViewAsType(source, R.id.school_page_head_img, "field 'schoolPageHeadImg'", android.widget.ImageView.class);
    target.schoolPageName = Utils.findRequiredViewAsType(source, R.id.school_page_name, "field 'schoolPageName'", android.widget.TextView.class);
    target.schoolPageFansNum = Utils.findRequiredViewAsType(source, R.id.school_page_fans_num, "field 'schoolPageFansNum'", android.widget.TextView.class);
    target.schoolLinearFansNum = Utils.findRequiredViewAsType(source, R.id.school_linear_fans_num, "field 'schoolLinearFansNum'", android.widget.LinearLayout.class);
    target.schoolTvVisitNum = Utils.findRequiredViewAsType(source, R.id.school_tv_visit_num, "field 'schoolTvVisitNum'", android.widget.TextView.class);
    target.llVisit = Utils.findRequiredViewAsType(source, R.id.ll_visit, "field 'llVisit'", android.widget.LinearLayout.class);
    target.schoolPageBrief = Utils.findRequiredViewAsType(source, R.id.school_page_brief, "field 'schoolPageBrief'", android.widget.TextView.class);
    target.schoolRelativeBrief = Utils.findRequiredViewAsType(source, R.id.school_relative_brief, "field 'schoolRelativeBrief'", android.widget.LinearLayout.class);
    target.idStickynavlayoutTopview = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_topview, "field 'idStickynavlayoutTopview'", android.widget.RelativeLayout.class);
    target.slideTab = Utils.findRequiredViewAsType(source, R.id.slide_tab, "field 'slideTab'", com.flyco.tablayout.SlidingTabLayout.class);
    target.featureTab = Utils.findRequiredViewAsType(source, R.id.feature_tab, "field 'featureTab'", android.widget.LinearLayout.class);
    target.featurePage = Utils.findRequiredViewAsType(source, R.id.feature_page, "field 'featurePage'", com.belnevia.solrifen.widget.NoScrollViewPager.class);
    target.idStickynavlayout = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout, "field 'idStickynavlayout'", com.belnevia.solrifen.widget.StickyNavLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", com.belnevia.solrifen.plus.widget.TitleBar.class);
    target.homePageIv = Utils.findRequiredViewAsType(source, R.id.home_page_iv, "field 'homePageIv'", android.widget.ImageView.class);
    target.homePageFocus = Utils.findRequiredViewAsType(source, R.id.home_page_focus, "field 'homePageFocus'", android.widget.TextView.class);
    target.llPageFocus = Utils.findRequiredViewAsType(source, R.id.ll_page_focus, "field 'llPageFocus'", android.widget.LinearLayout.class);
    target.homePageSendMessage = Utils.findRequiredViewAsType(source, R.id.home_page_send_message, "field 'homePageSendMessage'", android.widget.TextView.class);
    target.llPageLeaveMessage = Utils.findRequiredViewAsType(source, R.id.ll_page_leave_message, "field 'llPageLeaveMessage'", android.widget.LinearLayout.class);
    target.pageBottomLayout = Utils.findRequiredViewAsType(source, R.id.page_bottom_layout, "field 'pageBottomLayout'", android.widget.LinearLayout.class);
    target.blankSpace = Utils.findRequiredView(source, R.id.blank_space, "field 'blankSpace'");
    target.closeTip = Utils.findRequiredViewAsType(source, R.id.close_tip, "field 'closeTip'", android.widget.ImageView.class);
    target.switchIdentify = Utils.findRequiredViewAsType(source, R.id.switch_identify, "field 'switchIdentify'", android.widget.RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first while the activity's fields are still
    // nulled afterwards; a second call finds null and throws IllegalStateException.
    SchoolPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity holds no view references
    // after unbind and any later access sees null.
    target.rootView = null;
    target.schoolPageBackImg = null;
    target.schoolPageHeadImg = null;
    target.schoolPageName = null;
    target.schoolPageFansNum = null;
    target.schoolLinearFansNum = null;
    target.schoolTvVisitNum = null;
    target.llVisit = null;
    target.schoolPageBrief = null;
    target.schoolRelativeBrief = null;
    target.idStickynavlayoutTopview = null;
    target.slideTab = null;
    target.featureTab = null;
    target.featurePage = null;
    target.idStickynavlayout = null;
    target.titleBar = null;
    target.homePageIv = null;
    target.homePageFocus = null;
    target.llPageFocus = null;
    target.homePageSendMessage = null;
    target.llPageLeaveMessage = null;
    target.pageBottomLayout = null;
    target.blankSpace = null;
    target.closeTip = null;
    target.switchIdentify = null;
  }
}
