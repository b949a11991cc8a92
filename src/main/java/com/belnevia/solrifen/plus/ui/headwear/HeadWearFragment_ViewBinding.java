/*
 * Wires the views of a HeadWearFragment's inflated layout into that fragment's fields, then clears
 * them again. The constructor looks up each view by its resource id inside the given root view and
 * casts it to the declared type. unbind drops the fragment reference and nulls those same fields
 * so the fragment stops holding the views. Create one binding per inflated view and call unbind on
 * it once; a second call throws.
 */
package com.belnevia.solrifen.plus.ui.headwear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class HeadWearFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as already
   * cleared.
   */
  private HeadWearFragment target;

  /**
   * Every lookup is required: if source lacks an id, or the view there is not the named class, the
   * butterknife helper throws with the quoted field name in its message. Any layout used with this
   * fragment must therefore keep all eighteen ids below.
   */
  @UiThread
  public HeadWearFragment_ViewBinding(HeadWearFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.userAvatarHeadwear = Utils.findRequiredViewAsType(source, R.id.user_avatar_headwear, "field 'userAvatarHeadwear'", ImageView.class);
    target.headwearImg = Utils.findRequiredViewAsType(source, R.id.headwear_img, "field 'headwearImg'", ImageView.class);
    target.relativeCardBg = Utils.findRequiredViewAsType(source, R.id.relative_card_bg, "field 'relativeCardBg'", RelativeLayout.class);
    target.headWearRecycler = Utils.findRequiredViewAsType(source, R.id.head_wear_recycler, "field 'headWearRecycler'", RecyclerView.class);
    target.todayCoin = Utils.findRequiredViewAsType(source, R.id.today_coin, "field 'todayCoin'", TextView.class);
    target.headWearExchange = Utils.findRequiredViewAsType(source, R.id.head_wear_exchange, "field 'headWearExchange'", TextView.class);
    target.relativeBottomHeadWear = Utils.findRequiredViewAsType(source, R.id.relative_bottom_head_wear, "field 'relativeBottomHeadWear'", RelativeLayout.class);
    target.headWearRefresh = Utils.findRequiredViewAsType(source, R.id.head_wear_refresh, "field 'headWearRefresh'", TwinklingRefreshLayout.class);
    target.todayCoinInfo = Utils.findRequiredViewAsType(source, R.id.today_coin_info, "field 'todayCoinInfo'", TextView.class);
    target.relativeCoin = Utils.findRequiredViewAsType(source, R.id.relative_coin, "field 'relativeCoin'", RelativeLayout.class);
    target.swearName = Utils.findRequiredViewAsType(source, R.id.swear_name, "field 'swearName'", TextView.class);
    target.headWearSwear = Utils.findRequiredViewAsType(source, R.id.head_wear_swear, "field 'headWearSwear'", TextView.class);
    target.relativeSwear = Utils.findRequiredViewAsType(source, R.id.relative_swear, "field 'relativeSwear'", RelativeLayout.class);
    target.takeOffWear = Utils.findRequiredViewAsType(source, R.id.take_off_wear, "field 'takeOffWear'", TextView.class);
    target.headWearTakeoff = Utils.findRequiredViewAsType(source, R.id.head_wear_takeoff, "field 'headWearTakeoff'", TextView.class);
    target.relativeTakeoff = Utils.findRequiredViewAsType(source, R.id.relative_takeoff, "field 'relativeTakeoff'", RelativeLayout.class);
    target.boughtNum = Utils.findRequiredViewAsType(source, R.id.bought_num, "field 'boughtNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadWearFragment target = this.target;
    // A repeated unbind finds target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so the binding holds no fragment even while
    // the nulling below runs.
    this.target = null;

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
