/*
 * Wires a company screen's fragment fields to views found in its root view through ButterKnife
 * helpers, and attaches click handlers to the map-address row and the expand-all label. The
 * constructor does every lookup at once, so each listed id must exist in the layout. unbind then
 * clears the fragment's fields and detaches both listeners. The two clickable views are also kept
 * in fields of their own, so unbind can still reach them after the fragment's fields are nulled.
 */
package com.belnevia.solrifen.plus.ui.job.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.belnevia.solrifen.R;

public class CompanyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind sets this to null, which marks the binding as
   * used up.
   */
  private CompanyFragment target;

  /**
   * This is the same view as target.llMapAddress, held here so its listener can still be cleared
   * once that field is nulled.
   */
  private View llMapAddressView;

  private View tvExpandAllView;

  /**
   * Each lookup throws if the id is absent or the view has another type, and uses the quoted text
   * to name the field in the error.
   */
  @UiThread
  public CompanyFragment_ViewBinding(final CompanyFragment target, View source) {
    this.target = target;

    View view;
    target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompanyLogo'", ImageView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The plain view is fetched first, so one object serves both as the typed field and as the
    // click source for location2Map.
    view = Utils.findRequiredView(source, R.id.ll_map_address, "field 'llMapAddress' and method 'location2Map'");
    target.llMapAddress = Utils.findRequiredViewAsType(view, R.id.ll_map_address, "field 'llMapAddress'", LinearLayout.class);
    llMapAddressView = view;
    // The debouncing listener ignores further taps until it re-enables itself after the current
    // click, so a quick double tap calls location2Map once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.location2Map();
      }
    });
    target.tvProperty = Utils.findRequiredViewAsType(source, R.id.tv_property, "field 'tvProperty'", TextView.class);
    target.tvScale = Utils.findRequiredViewAsType(source, R.id.tv_scale, "field 'tvScale'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.tvStage = Utils.findRequiredViewAsType(source, R.id.tv_stage, "field 'tvStage'", TextView.class);
    target.tvProfileFlag = Utils.findRequiredViewAsType(source, R.id.tv_profile_flag, "field 'tvProfileFlag'", TextView.class);
    target.tvProfile = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'tvProfile'", TextView.class);
    target.expandTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandTextView'", ExpandableTextView.class);
    target.tvJobNum = Utils.findRequiredViewAsType(source, R.id.tv_job_num, "field 'tvJobNum'", TextView.class);
    target.rvJob = Utils.findRequiredViewAsType(source, R.id.rv_job, "field 'rvJob'", RecyclerView.class);
    // noMoreDivider is bound as a plain View, so no type check is made for it.
    target.noMoreDivider = Utils.findRequiredView(source, R.id.no_more_divider, "field 'noMoreDivider'");
    target.tvNoMore = Utils.findRequiredViewAsType(source, R.id.tv_no_more, "field 'tvNoMore'", TextView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
    target.llStage = Utils.findRequiredViewAsType(source, R.id.ll_stage, "field 'llStage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_expand_all, "field 'tvExpandAll' and method 'expandAll'");
    target.tvExpandAll = Utils.findRequiredViewAsType(view, R.id.tv_expand_all, "field 'tvExpandAll'", TextView.class);
    tvExpandAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.expandAll();
      }
    });
  }

  /**
   * This can succeed only once per binding: a second call finds target already null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    CompanyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCompanyLogo = null;
    target.tvCompanyName = null;
    target.tvAddress = null;
    target.llMapAddress = null;
    target.tvProperty = null;
    target.tvScale = null;
    target.tvIndustry = null;
    target.tvStage = null;
    target.tvProfileFlag = null;
    target.tvProfile = null;
    target.expandTextView = null;
    target.tvJobNum = null;
    target.rvJob = null;
    target.noMoreDivider = null;
    target.tvNoMore = null;
    target.twinkRefresh = null;
    target.llStage = null;
    target.tvExpandAll = null;

    // Listeners are removed after the fields are cleared, which works because the views stay
    // reachable through the saved references.
    llMapAddressView.setOnClickListener(null);
    llMapAddressView = null;
    tvExpandAllView.setOnClickListener(null);
    tvExpandAllView = null;
  }
}
