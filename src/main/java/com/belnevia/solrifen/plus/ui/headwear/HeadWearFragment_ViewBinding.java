package com.belnevia.solrifen.plus.ui.headwear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

import unnamed.ViewFinder;

/**
 * Binds views from the inflated layout to HeadWearFragment's fields; unbind() releases them.
 */
public class HeadWearFragment_ViewBinding implements Unbinder {
  private HeadWearFragment target;

  /**
   * Runs on the UI thread. source must hold every id below, each with the view type given beside
   * it.
   */
  @UiThread
  public HeadWearFragment_ViewBinding(HeadWearFragment target, View source) {
    this.target = target;

    target.titleBar = ViewFinder.findView(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.userAvatarHeadwear = ViewFinder.findView(source, R.id.user_avatar_headwear, "field 'userAvatarHeadwear'", ImageView.class);
    target.headwearImg = ViewFinder.findView(source, R.id.headwear_img, "field 'headwearImg'", ImageView.class);
    target.relativeCardBg = ViewFinder.findView(source, R.id.relative_card_bg, "field 'relativeCardBg'", RelativeLayout.class);
    target.headWearRecycler = ViewFinder.findView(source, R.id.head_wear_recycler, "field 'headWearRecycler'", RecyclerView.class);
    target.todayCoin = ViewFinder.findView(source, R.id.today_coin, "field 'todayCoin'", TextView.class);
    target.headWearExchange = ViewFinder.findView(source, R.id.head_wear_exchange, "field 'headWearExchange'", TextView.class);
    target.relativeBottomHeadWear = ViewFinder.findView(source, R.id.relative_bottom_head_wear, "field 'relativeBottomHeadWear'", RelativeLayout.class);
    target.headWearRefresh = ViewFinder.findView(source, R.id.head_wear_refresh, "field 'headWearRefresh'", TwinklingRefreshLayout.class);
    target.todayCoinInfo = ViewFinder.findView(source, R.id.today_coin_info, "field 'todayCoinInfo'", TextView.class);
    target.relativeCoin = ViewFinder.findView(source, R.id.relative_coin, "field 'relativeCoin'", RelativeLayout.class);
    target.swearName = ViewFinder.findView(source, R.id.swear_name, "field 'swearName'", TextView.class);
    target.headWearSwear = ViewFinder.findView(source, R.id.head_wear_swear, "field 'headWearSwear'", TextView.class);
    target.relativeSwear = ViewFinder.findView(source, R.id.relative_swear, "field 'relativeSwear'", RelativeLayout.class);
    target.takeOffWear = ViewFinder.findView(source, R.id.take_off_wear, "field 'takeOffWear'", TextView.class);
    target.headWearTakeoff = ViewFinder.findView(source, R.id.head_wear_takeoff, "field 'headWearTakeoff'", TextView.class);
    target.relativeTakeoff = ViewFinder.findView(source, R.id.relative_takeoff, "field 'relativeTakeoff'", RelativeLayout.class);
    target.boughtNum = ViewFinder.findView(source, R.id.bought_num, "field 'boughtNum'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    HeadWearFragment target = this.target;
    // A second unbind throws rather than doing nothing, so a double release shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails the check above.
    this.target = null;

    // Every field set in the constructor is nulled here. A field added there must be added here
    // too.
    target.titleBar = null;
    target.userAvatarHeadwear = null;
    target.headwearImg = null;
    target.relativeCardBg = null;
    target.headWearRecycler = null;
    target.todayCoin = null;
    target.headWearExchange = null;
    target.relativeBottomHeadWear = null;
    target.headWearRefresh = null;
    target.todayCoinInfo = null;
    target.relativeCoin = null;
    target.swearName = null;
    target.headWearSwear = null;
    target.relativeSwear = null;
    target.takeOffWear = null;
    target.headWearTakeoff = null;
    target.relativeTakeoff = null;
    target.boughtNum = null;
  }
}
