/*
 * Binds the today-list fragment's view fields by looking up each resource id in an inflated root
 * view, and clears them all again on unbind. The constructor has to run on the UI thread against a
 * layout that contains every id listed. Unbind may be called only once. After it runs, the binding
 * holds no reference to the fragment, and the fragment holds no references to its views.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taolist;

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

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.youth.banner.Banner;

public class TaoListFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields get filled. Unbind sets it to null, and that null is how a
   * second unbind is detected.
   */
  private TaoListFragment target;

  @UiThread
  public TaoListFragment_ViewBinding(TaoListFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, when the id is missing from source or
    // the view has a different type. So these fields are never left null after construction.
    target.rvTaoCategory = Utils.findRequiredViewAsType(source, R.id.rv_tao_category, "field 'rvTaoCategory'", RecyclerView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.linearBanner = Utils.findRequiredViewAsType(source, R.id.linear_banner, "field 'linearBanner'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.llShops = Utils.findRequiredViewAsType(source, R.id.ll_shops, "field 'llShops'", LinearLayout.class);
    target.rvShops = Utils.findRequiredViewAsType(source, R.id.rv_shops, "field 'rvShops'", RecyclerView.class);
    target.tvShopMore = Utils.findRequiredViewAsType(source, R.id.tv_shop_more, "field 'tvShopMore'", TextView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
    target.ivPublish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'ivPublish'", ImageView.class);
    target.rlPublishTip = Utils.findRequiredViewAsType(source, R.id.rl_publish_tip, "field 'rlPublishTip'", RelativeLayout.class);
    target.ivP1 = Utils.findRequiredViewAsType(source, R.id.iv_p1, "field 'ivP1'", ImageView.class);
    target.ivP2 = Utils.findRequiredViewAsType(source, R.id.iv_p2, "field 'ivP2'", ImageView.class);
    target.ivP3 = Utils.findRequiredViewAsType(source, R.id.iv_p3, "field 'ivP3'", ImageView.class);
    target.ivPTip = Utils.findRequiredViewAsType(source, R.id.iv_p_tip, "field 'ivPTip'", ImageView.class);
    target.tvTaoTitle = Utils.findRequiredViewAsType(source, R.id.tv_tao_title, "field 'tvTaoTitle'", TextView.class);
    // This lookup is the only one without a type argument, so no cast check is made for this view.
    target.viewTaoDivider = Utils.findRequiredView(source, R.id.view_tao_divider, "field 'viewTaoDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is reset, so the fragment's view fields can
    // still be nulled below.
    TaoListFragment target = this.target;
    // A second call fails loudly here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the old view hierarchy be collected while the fragment
    // object itself lives on.
    target.rvTaoCategory = null;
    target.nsv = null;
    target.linearBanner = null;
    target.banner = null;
    target.rvItems = null;
    target.llShops = null;
    target.rvShops = null;
    target.tvShopMore = null;
    target.twinkRefresh = null;
    target.ivPublish = null;
    target.rlPublishTip = null;
    target.ivP1 = null;
    target.ivP2 = null;
    target.ivP3 = null;
    target.ivPTip = null;
    target.tvTaoTitle = null;
    target.viewTaoDivider = null;
  }
}
