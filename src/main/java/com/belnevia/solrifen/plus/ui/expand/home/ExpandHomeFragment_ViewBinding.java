/*
 * Fills ExpandHomeFragment's view fields from the layout under source and clears them in unbind.
 * Most lookups are typed and throw if the id is absent or the view class differs; anchor and
 * bottomBlankView are plain View lookups that only require the view to be present. Four fields are
 * ViewStubs bound before inflation, so the fragment gets the stub rather than the inflated layout.
 * unbind may be called once; a second call throws IllegalStateException because target is already
 * null.
 */
package com.belnevia.solrifen.plus.ui.expand.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class ExpandHomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; unbind nulls it to mark the bindings as cleared.
   */
  private ExpandHomeFragment target;

  @UiThread
  public ExpandHomeFragment_ViewBinding(ExpandHomeFragment target, View source) {
    this.target = target;

    // Each string names the field in the error thrown when its lookup fails, so a layout change
    // that drops an id shows up by field name at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.relationSpectrum = Utils.findRequiredViewAsType(source, R.id.relation_spectrum, "field 'relationSpectrum'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userConstellation = Utils.findRequiredViewAsType(source, R.id.user_constellation, "field 'userConstellation'", TextView.class);
    target.charmValue = Utils.findRequiredViewAsType(source, R.id.charm_value, "field 'charmValue'", TextView.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
    target.joinQueue = Utils.findRequiredViewAsType(source, R.id.join_queue, "field 'joinQueue'", TextView.class);
    target.linearJoinQueue = Utils.findRequiredViewAsType(source, R.id.linear_join_queue, "field 'linearJoinQueue'", LinearLayout.class);
    target.imprintNum = Utils.findRequiredViewAsType(source, R.id.imprint_num, "field 'imprintNum'", TextView.class);
    // Field and id names differ here: recyclerView comes from rv_list and refreshLayout from
    // refresh, so renaming an id in the layout must follow the id, not the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    // refreshLayout must be a TwinklingRefreshLayout from the tkrefreshlayout library, not a
    // platform view.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // The scroll container is a support NestedScrollView; a plain ScrollView under scroll_view
    // would fail the type check.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.linearImprint = Utils.findRequiredViewAsType(source, R.id.linear_imprint, "field 'linearImprint'", LinearLayout.class);
    target.relativeBasicInfo = Utils.findRequiredViewAsType(source, R.id.relative_basic_info, "field 'relativeBasicInfo'", RelativeLayout.class);
    target.genderImg = Utils.findRequiredViewAsType(source, R.id.gender_img, "field 'genderImg'", ImageView.class);
    target.relativeGenderImg = Utils.findRequiredViewAsType(source, R.id.relative_gender_img, "field 'relativeGenderImg'", RelativeLayout.class);
    // anchor is untyped, so any view class with this id satisfies the binding.
    target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
    target.userBackimg = Utils.findRequiredViewAsType(source, R.id.user_backimg, "field 'userBackimg'", ImageView.class);
    // doubleStub, slideStub and expandLoveStub, like expandCharmStub below, hold ViewStubs. Once a
    // stub is inflated it leaves the hierarchy, yet these fields still point at the stub object.
    target.doubleStub = Utils.findRequiredViewAsType(source, R.id.double_stub, "field 'doubleStub'", ViewStub.class);
    target.slideStub = Utils.findRequiredViewAsType(source, R.id.slide_stub, "field 'slideStub'", ViewStub.class);
    target.expandLoveStub = Utils.findRequiredViewAsType(source, R.id.expand_love_stub, "field 'expandLoveStub'", ViewStub.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    // bottomBlankView is also untyped and is checked only for presence.
    target.bottomBlankView = Utils.findRequiredView(source, R.id.bottom_blank_view, "field 'bottomBlankView'");
    target.expandCharmStub = Utils.findRequiredViewAsType(source, R.id.expand_charm_stub, "field 'expandCharmStub'", ViewStub.class);
    target.doubleClickView = Utils.findRequiredViewAsType(source, R.id.double_click_view, "field 'doubleClickView'", LinearLayout.class);
    target.linearPublish = Utils.findRequiredViewAsType(source, R.id.linear_publish, "field 'linearPublish'", LinearLayout.class);
    target.publishTxt = Utils.findRequiredViewAsType(source, R.id.publish_txt, "field 'publishTxt'", TextView.class);
    target.imprintBottom = Utils.findRequiredViewAsType(source, R.id.imprint_bottom, "field 'imprintBottom'", RelativeLayout.class);
    target.sameSchool = Utils.findRequiredViewAsType(source, R.id.same_school, "field 'sameSchool'", TextView.class);
    target.ovalJoinImg = Utils.findRequiredViewAsType(source, R.id.oval_join_img, "field 'ovalJoinImg'", ImageView.class);
    target.relativeOvalJoin = Utils.findRequiredViewAsType(source, R.id.relative_oval_join, "field 'relativeOvalJoin'", RelativeLayout.class);
    target.soulMatch = Utils.findRequiredViewAsType(source, R.id.soul_match, "field 'soulMatch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandHomeFragment target = this.target;
    // Checking before nulling target makes unbind one-shot for this binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so nothing keeps the old views alive after
    // unbind; a field added to the constructor needs a matching line here.
    target.titleBar = null;
    target.relationSpectrum = null;
    target.userName = null;
    target.userConstellation = null;
    target.charmValue = null;
    target.introduce = null;
    target.joinQueue = null;
    target.linearJoinQueue = null;
    target.imprintNum = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.linearImprint = null;
    target.relativeBasicInfo = null;
    target.genderImg = null;
    target.relativeGenderImg = null;
    target.anchor = null;
    target.userBackimg = null;
    target.doubleStub = null;
    target.slideStub = null;
    target.expandLoveStub = null;
    target.rootView = null;
    target.bottomBlankView = null;
    target.expandCharmStub = null;
    target.doubleClickView = null;
    target.linearPublish = null;
    target.publishTxt = null;
    target.imprintBottom = null;
    target.sameSchool = null;
    target.ovalJoinImg = null;
    target.relativeOvalJoin = null;
    target.soulMatch = null;
  }
}
