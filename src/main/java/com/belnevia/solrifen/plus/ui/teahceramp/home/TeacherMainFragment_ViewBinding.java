/*
 * Connects TeacherMainFragment's view fields to the views in a given layout tree, sends clicks on
 * five views to the fragment's onViewClicked, and undoes all of this in unbind. The constructor
 * looks up each view by resource id and fails if one is missing or has the wrong type, so the
 * layout must contain every id listed here. The binding keeps the fragment and the five clickable
 * views so unbind can null the fragment fields and detach the listeners. Unbind may run only once,
 * because a second call finds the fragment reference already cleared and throws.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.home;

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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.youth.banner.Banner;

public class TeacherMainFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as already cleared.
   */
  private TeacherMainFragment fragment;

  /**
   * The five clickable views are kept only so that unbind can remove their listeners.
   */
  private View allServiceView;

  private View topView;

  private View boyaView;

  private View optIconView;

  private View searchView;

  @UiThread
  public TeacherMainFragment_ViewBinding(final TeacherMainFragment fragment, View source) {
    this.fragment = fragment;

    // Reused for each clickable view: the view is looked up once, cast into the fragment field
    // where there is one, then stored and given a listener.
    View clickView;
    fragment.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    fragment.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    fragment.rvMyAppService = Utils.findRequiredViewAsType(source, R.id.rv_my_app_service, "field 'rvMyAppService'", RecyclerView.class);
    fragment.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    fragment.rlServiceNone = Utils.findRequiredViewAsType(source, R.id.rl_service_none, "field 'rlServiceNone'", RelativeLayout.class);
    // Found as a plain View first so the same instance can both fill the typed field and receive
    // the listener; the description string appears in the error if the id is absent.
    clickView = Utils.findRequiredView(source, R.id.id_all_service, "field 'allService' and method 'onViewClicked'");
    fragment.allService = Utils.castView(clickView, R.id.id_all_service, "field 'allService'", TextView.class);
    allServiceView = clickView;
    // Every listener forwards to the same onViewClicked, which must tell the sources apart by the
    // view it receives; the debouncing base class drops rapid repeat clicks.
    allServiceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onViewClicked(view);
      }
    });
    fragment.rvCard = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'rvCard'", RecyclerView.class);
    fragment.llCards = Utils.findRequiredViewAsType(source, R.id.ll_cards, "field 'llCards'", LinearLayout.class);
    fragment.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
    fragment.llNews = Utils.findRequiredViewAsType(source, R.id.ll_news, "field 'llNews'", LinearLayout.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    fragment.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    clickView = Utils.findRequiredView(source, R.id.iv_top, "field 'iv_top' and method 'onViewClicked'");
    fragment.iv_top = Utils.castView(clickView, R.id.iv_top, "field 'iv_top'", ImageView.class);
    topView = clickView;
    topView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onViewClicked(view);
      }
    });
    clickView = Utils.findRequiredView(source, R.id.iv_boya, "field 'iv_boya' and method 'onViewClicked'");
    fragment.iv_boya = Utils.castView(clickView, R.id.iv_boya, "field 'iv_boya'", ImageView.class);
    boyaView = clickView;
    boyaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onViewClicked(view);
      }
    });
    fragment.cardRecycler = Utils.findRequiredViewAsType(source, R.id.id_user_card_recycler, "field 'cardRecycler'", RecyclerView.class);
    // This view and the search container below feed only the click handler and set no fragment
    // field, so unbind removes only their listeners.
    clickView = Utils.findRequiredView(source, R.id.iv_opt_icon, "method 'onViewClicked'");
    optIconView = clickView;
    optIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onViewClicked(view);
      }
    });
    clickView = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    searchView = clickView;
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.onViewClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherMainFragment fragment = this.fragment;
    // Guards against a second unbind, which would otherwise work on state that is already cleared.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field writes so that the binding counts as released.
    this.fragment = null;

    fragment.tvSearch = null;
    fragment.banner = null;
    fragment.rvMyAppService = null;
    fragment.llService = null;
    fragment.rlServiceNone = null;
    fragment.allService = null;
    fragment.rvCard = null;
    fragment.llCards = null;
    fragment.rvNews = null;
    fragment.llNews = null;
    fragment.refreshLayout = null;
    fragment.scrollview = null;
    fragment.iv_top = null;
    fragment.iv_boya = null;
    fragment.cardRecycler = null;

    // Listeners are removed as well as references, so the views no longer call into the fragment
    // after release.
    allServiceView.setOnClickListener(null);
    allServiceView = null;
    topView.setOnClickListener(null);
    topView = null;
    boyaView.setOnClickListener(null);
    boyaView = null;
    optIconView.setOnClickListener(null);
    optIconView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
