/*
 * Connects SchoolNewsFragment's view fields to the views of an inflated layout and clears those
 * fields again. The constructor finds each view by its id and writes it straight into the matching
 * field of the fragment. unbind sets every field back to null, which the fragment's null checks
 * rely on.
 */
package com.belnevia.solrifen.plus.ui.myuniversity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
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

public class SchoolNewsFragment_ViewBinding implements Unbinder {
  private SchoolNewsFragment target;

  @UiThread
  public SchoolNewsFragment_ViewBinding(SchoolNewsFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type raises an error that names the
    // field, instead of leaving the field null.
    target.newsTab = Utils.findRequiredViewAsType(source, R.id.news_tab, "field 'newsTab'", SlidingTabLayout.class);
    target.relativeTablayout = Utils.findRequiredViewAsType(source, R.id.relative_tablayout, "field 'relativeTablayout'", RelativeLayout.class);
    target.newsPage = Utils.findRequiredViewAsType(source, R.id.news_page, "field 'newsPage'", ViewPager.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.noDataView = Utils.findRequiredView(source, R.id.bottom_view, "field 'noDataView'");
    target.platformTitle = Utils.findRequiredViewAsType(source, R.id.platform_title, "field 'platformTitle'", TextView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
    target.ivBoya = Utils.findRequiredViewAsType(source, R.id.iv_boya, "field 'ivBoya'", ImageView.class);
    target.titleTop = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'titleTop'", LinearLayout.class);
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before its fields are nulled, so a second unbind call fails with
    // "Bindings already cleared".
    SchoolNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsTab = null;
    target.relativeTablayout = null;
    target.newsPage = null;
    target.titleBar = null;
    target.noDataView = null;
    target.platformTitle = null;
    target.rightIcon = null;
    target.ivBoya = null;
    target.titleTop = null;
    target.statusBar = null;
  }
}
