/*
 * Wires forty fields of the user home page activity to views found under source, then releases all
 * forty on unbind. The constructor must succeed for every id before the activity can use any
 * field. unbind then clears the target and each field, and it throws if called a second time.
 */
package com.belnevia.solrifen.user.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.widget.CustomRecyclerView;
import com.belnevia.solrifen.widget.NoScrollViewPager;
import com.belnevia.solrifen.widget.StickyNavLayout;
import com.youth.banner.Banner;

public class HomePageActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound. It becomes null in unbind, and that null marks the bindings
   * as already cleared.
   */
  private HomePageActivity target;

  /**
   * Lookups run top to bottom. If one id is missing or has the wrong type, an exception is thrown
   * and every field after it stays unassigned.
   */
  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target, View source) {
    this.target = target;

    // rootView and blankSpace use findRequiredView, which only checks that the id exists and
    // stores it as a plain View with no cast.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.backgroundImgView = Utils.findRequiredViewAsType(source, R.id.background_img, "field 'backgroundImgView'", ImageView.class);
    // The view under background_img_banner must be the third-party Banner widget or a subclass,
    // otherwise the type check throws.
    target.backImgViewBanner = Utils.findRequiredViewAsType(source, R.id.background_img_banner, "field 'backImgViewBanner'", Banner.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    target.userHeadWear = Utils.findRequiredViewAsType(source, R.id.user_head_wear, "field 'userHeadWear'", ImageView.class);
    target.relativeUserHeadWear = Utils.findRequiredViewAsType(source, R.id.relative_user_head_wear, "field 'relativeUserHeadWear'", RelativeLayout.class);
    target.userGender = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'userGender'", TextView.class);
    target.linearUserGenderBg = Utils.findRequiredViewAsType(source, R.id.linear_user_gender_bg, "field 'linearUserGenderBg'", LinearLayout.class);
    target.vipLevelIv = Utils.findRequiredViewAsType(source, R.id.vip_level_iv, "field 'vipLevelIv'", ImageView.class);
    target.medalMark = Utils.findRequiredViewAsType(source, R.id.medal_mark, "field 'medalMark'", ImageView.class);
    target.rewardInfoTv = Utils.findRequiredViewAsType(source, R.id.reward_info_tv, "field 'rewardInfoTv'", TextView.class);
    target.fansNum = Utils.findRequiredViewAsType(source, R.id.fans_num, "field 'fansNum'", TextView.class);
    target.linearFansNum = Utils.findRequiredViewAsType(source, R.id.linear_fans_num, "field 'linearFansNum'", LinearLayout.class);
    target.visitNum = Utils.findRequiredViewAsType(source, R.id.visit_num, "field 'visitNum'", TextView.class);
    // These ids follow the sticky-nav naming, but binding only checks that each id exists under
    // source with the right type, not how the views are nested.
    target.idStickynavlayoutTopview = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout_topview, "field 'idStickynavlayoutTopview'", RelativeLayout.class);
    // featureTab comes from R.id.slide_tab, while linearFeatureTab below comes from
    // R.id.feature_tab. Renaming either id in the layout means changing the matching line here.
    target.featureTab = Utils.findRequiredViewAsType(source, R.id.slide_tab, "field 'featureTab'", SlidingTabLayout.class);
    // featurePage must be the project's NoScrollViewPager; a plain ViewPager under feature_page
    // would fail the type check.
    target.featurePage = Utils.findRequiredViewAsType(source, R.id.feature_page, "field 'featurePage'", NoScrollViewPager.class);
    target.idStickynavlayout = Utils.findRequiredViewAsType(source, R.id.id_stickynavlayout, "field 'idStickynavlayout'", StickyNavLayout.class);
    target.homePageIv = Utils.findRequiredViewAsType(source, R.id.home_page_iv, "field 'homePageIv'", ImageView.class);
    target.homePageFocus = Utils.findRequiredViewAsType(source, R.id.home_page_focus, "field 'homePageFocus'", TextView.class);
    target.llPageFocus = Utils.findRequiredViewAsType(source, R.id.ll_page_focus, "field 'llPageFocus'", LinearLayout.class);
    target.rewardStatusIv = Utils.findRequiredViewAsType(source, R.id.reward_status_iv, "field 'rewardStatusIv'", ImageView.class);
    target.homePageRewardTv = Utils.findRequiredViewAsType(source, R.id.home_page_reward_tv, "field 'homePageRewardTv'", TextView.class);
    target.llPageReward = Utils.findRequiredViewAsType(source, R.id.ll_page_reward, "field 'llPageReward'", LinearLayout.class);
    target.homePageSendMessage = Utils.findRequiredViewAsType(source, R.id.home_page_send_message, "field 'homePageSendMessage'", TextView.class);
    target.llPageSendMessage = Utils.findRequiredViewAsType(source, R.id.ll_page_send_message, "field 'llPageSendMessage'", LinearLayout.class);
    target.pageBottomLayout = Utils.findRequiredViewAsType(source, R.id.page_bottom_layout, "field 'pageBottomLayout'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.blankSpace = Utils.findRequiredView(source, R.id.blank_space, "field 'blankSpace'");
    target.linearFeatureTab = Utils.findRequiredViewAsType(source, R.id.feature_tab, "field 'linearFeatureTab'", LinearLayout.class);
    // recyclerAlbum must be declared as CustomRecyclerView in the layout, not as a plain
    // RecyclerView.
    target.recyclerAlbum = Utils.findRequiredViewAsType(source, R.id.recycler_album, "field 'recyclerAlbum'", CustomRecyclerView.class);
    target.linearVisitNum = Utils.findRequiredViewAsType(source, R.id.linear_visit_num, "field 'linearVisitNum'", LinearLayout.class);
    target.talkName = Utils.findRequiredViewAsType(source, R.id.talk_name, "field 'talkName'", TextView.class);
    target.relativeTalkCircle = Utils.findRequiredViewAsType(source, R.id.relative_talk_circle, "field 'relativeTalkCircle'", RelativeLayout.class);
    target.notAuthIv = Utils.findRequiredViewAsType(source, R.id.not_auth_iv, "field 'notAuthIv'", ImageView.class);
    target.closeTip = Utils.findRequiredViewAsType(source, R.id.close_tip, "field 'closeTip'", ImageView.class);
    // switch_identify and close_tip are also bound by the OperateActivity binding, so a change to
    // these ids affects both screens' layouts.
    target.switchIdentify = Utils.findRequiredViewAsType(source, R.id.switch_identify, "field 'switchIdentify'", RelativeLayout.class);
    target.switchIdentifyTxt = Utils.findRequiredViewAsType(source, R.id.switch_identify_txt, "field 'switchIdentifyTxt'", TextView.class);
    target.warnningTipImg = Utils.findRequiredViewAsType(source, R.id.warnning_tip_img, "field 'warnningTipImg'", ImageView.class);
    target.msgIv = Utils.findRequiredViewAsType(source, R.id.msg_iv, "field 'msgIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageActivity target = this.target;
    // A repeated unbind throws here, after this.target has already been cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All forty fields set in the constructor are nulled in the same order, so the activity drops
    // every view reference. A new binding needs a line in both places.
    target.rootView = null;
    target.backgroundImgView = null;
    target.backImgViewBanner = null;
    target.userAvatar = null;
    target.userHeadWear = null;
    target.relativeUserHeadWear = null;
    target.userGender = null;
    target.linearUserGenderBg = null;
    target.vipLevelIv = null;
    target.medalMark = null;
    target.rewardInfoTv = null;
    target.fansNum = null;
    target.linearFansNum = null;
    target.visitNum = null;
    target.idStickynavlayoutTopview = null;
    target.featureTab = null;
    target.featurePage = null;
    target.idStickynavlayout = null;
    target.homePageIv = null;
    target.homePageFocus = null;
    target.llPageFocus = null;
    target.rewardStatusIv = null;
    target.homePageRewardTv = null;
    target.llPageReward = null;
    target.homePageSendMessage = null;
    target.llPageSendMessage = null;
    target.pageBottomLayout = null;
    target.titleBar = null;
    target.blankSpace = null;
    target.linearFeatureTab = null;
    target.recyclerAlbum = null;
    target.linearVisitNum = null;
    target.talkName = null;
    target.relativeTalkCircle = null;
    target.notAuthIv = null;
    target.closeTip = null;
    target.switchIdentify = null;
    target.switchIdentifyTxt = null;
    target.warnningTipImg = null;
    target.msgIv = null;
  }
}
