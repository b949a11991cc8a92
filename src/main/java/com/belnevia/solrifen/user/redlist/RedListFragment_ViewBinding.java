/*
 * Looks up every view the red list fragment needs in its inflated layout, stores each one into a
 * field of that fragment, and later clears those fields. The constructor does all lookups at once
 * and keeps the fragment in target. unbind must run once after the views go away; it drops target
 * and nulls each field the constructor set. The fields set in the constructor and the fields
 * nulled in unbind must match, so adding a view means adding both a lookup and a matching null
 * assignment.
 */
package com.belnevia.solrifen.user.redlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RedListFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared,
   * which the check in unbind relies on.
   */
  private RedListFragment target;

  /**
   * Runs on the UI thread because it reads the view hierarchy, and source is the root view
   * searched by id. Each lookup throws at once if the id is absent from the layout or the view has
   * another class; the quoted field text only names the field in that error.
   */
  @UiThread
  public RedListFragment_ViewBinding(RedListFragment target, View source) {
    this.target = target;

    // Assigns straight into the fragment's fields, so those fields cannot be private.
    target.fragmentBg = Utils.findRequiredViewAsType(source, R.id.fragment_red_list_bg, "field 'fragmentBg'", ImageView.class);
    target.fragmentBack = Utils.findRequiredViewAsType(source, R.id.fragment_back, "field 'fragmentBack'", ImageView.class);
    target.redTitle = Utils.findRequiredViewAsType(source, R.id.red_list_title, "field 'redTitle'", ImageView.class);
    // titleBar and status_bar_holder_view are looked up without a type, so they stay plain View
    // and no cast is checked.
    target.titleBar = Utils.findRequiredView(source, R.id.relative_red_list_title, "field 'titleBar'");
    target.redTitleText = Utils.findRequiredViewAsType(source, R.id.red_list_title_text, "field 'redTitleText'", TextView.class);
    target.secondRankIcon = Utils.findRequiredViewAsType(source, R.id.second_rank_icon, "field 'secondRankIcon'", CircleImageView.class);
    target.secondRankName = Utils.findRequiredViewAsType(source, R.id.second_rank_name, "field 'secondRankName'", TextView.class);
    target.secondRankVisitor = Utils.findRequiredViewAsType(source, R.id.second_rank_visitor, "field 'secondRankVisitor'", TextView.class);
    target.secondRankPraiseIcon = Utils.findRequiredViewAsType(source, R.id.second_rank_praise_icon, "field 'secondRankPraiseIcon'", ImageView.class);
    target.firstRankIcon = Utils.findRequiredViewAsType(source, R.id.first_rank_icon, "field 'firstRankIcon'", CircleImageView.class);
    target.firstRankName = Utils.findRequiredViewAsType(source, R.id.first_rank_name, "field 'firstRankName'", TextView.class);
    target.firstRankVisitor = Utils.findRequiredViewAsType(source, R.id.first_rank_visitor, "field 'firstRankVisitor'", TextView.class);
    target.firstRankPraiseIcon = Utils.findRequiredViewAsType(source, R.id.first_rank_praise_icon, "field 'firstRankPraiseIcon'", ImageView.class);
    target.thirdRankIcon = Utils.findRequiredViewAsType(source, R.id.third_rank_icon, "field 'thirdRankIcon'", CircleImageView.class);
    target.thirdRankName = Utils.findRequiredViewAsType(source, R.id.third_rank_name, "field 'thirdRankName'", TextView.class);
    target.thirdRankVisitor = Utils.findRequiredViewAsType(source, R.id.third_rank_visitor, "field 'thirdRankVisitor'", TextView.class);
    target.thirdRankPraiseIcon = Utils.findRequiredViewAsType(source, R.id.third_rank_praise_icon, "field 'thirdRankPraiseIcon'", ImageView.class);
    target.linearFirst = Utils.findRequiredViewAsType(source, R.id.linear_first_rank_praise_num, "field 'linearFirst'", LinearLayout.class);
    target.linearSecond = Utils.findRequiredViewAsType(source, R.id.linear_second_rank_praise_num, "field 'linearSecond'", LinearLayout.class);
    target.linearThird = Utils.findRequiredViewAsType(source, R.id.linear_third_rank_praise_num, "field 'linearThird'", LinearLayout.class);
    target.thirdRankPraiseNum = Utils.findRequiredViewAsType(source, R.id.third_rank_praise_num, "field 'thirdRankPraiseNum'", TextView.class);
    target.secondRankPraiseNum = Utils.findRequiredViewAsType(source, R.id.second_rank_praise_num, "field 'secondRankPraiseNum'", TextView.class);
    target.firstRankPraiseNum = Utils.findRequiredViewAsType(source, R.id.first_rank_praise_num, "field 'firstRankPraiseNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.red_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.secretInfo = Utils.findRequiredViewAsType(source, R.id.red_list_secret_info, "field 'secretInfo'", LinearLayout.class);
    target.redListYesterdayRank = Utils.findRequiredViewAsType(source, R.id.red_list_yesterday_rank, "field 'redListYesterdayRank'", TextView.class);
    target.linearTimer = Utils.findRequiredViewAsType(source, R.id.linear_count_down_timer, "field 'linearTimer'", LinearLayout.class);
    target.clock = Utils.findRequiredViewAsType(source, R.id.timer_clock, "field 'clock'", ImageView.class);
    target.timerInfo = Utils.findRequiredViewAsType(source, R.id.timer_info, "field 'timerInfo'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.status_bar_holder_view = Utils.findRequiredView(source, R.id.status_bar_holder_view, "field 'status_bar_holder_view'");
    // The stub is bound as a ViewStub, so the fragment must inflate it itself; once inflated, the
    // stub leaves the hierarchy, but this field still points to it.
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.red_is_empty, "field 'viewStub'", ViewStub.class);
  }

  /**
   * Subclasses that override this must call it, because this is where the fragment's view fields
   * are released.
   */
  @Override
  @CallSuper
  public void unbind() {
    RedListFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected while the fragment object itself lives on.
    target.fragmentBg = null;
    target.fragmentBack = null;
    target.redTitle = null;
    target.titleBar = null;
    target.redTitleText = null;
    target.secondRankIcon = null;
    target.secondRankName = null;
    target.secondRankVisitor = null;
    target.secondRankPraiseIcon = null;
    target.firstRankIcon = null;
    target.firstRankName = null;
    target.firstRankVisitor = null;
    target.firstRankPraiseIcon = null;
    target.thirdRankIcon = null;
    target.thirdRankName = null;
    target.thirdRankVisitor = null;
    target.thirdRankPraiseIcon = null;
    target.linearFirst = null;
    target.linearSecond = null;
    target.linearThird = null;
    target.thirdRankPraiseNum = null;
    target.secondRankPraiseNum = null;
    target.firstRankPraiseNum = null;
    target.recyclerView = null;
    target.secretInfo = null;
    target.redListYesterdayRank = null;
    target.linearTimer = null;
    target.clock = null;
    target.timerInfo = null;
    target.scrollView = null;
    target.status_bar_holder_view = null;
    target.viewStub = null;
  }
}
