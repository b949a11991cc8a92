/*
 * Butter Knife view binding for ClassmateCircleFragment. The constructor looks up each bound id in
 * the inflated source view and assigns the view to the matching field, and unbind sets those
 * fields back to null. The lookups throw when an id is missing or has the wrong type, and the
 * message names the field. unbind may run only once.
 */
package com.belnevia.solrifen.user.classmate;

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
import com.belnevia.solrifen.widget.NoScrollViewPager;

public class ClassmateCircleFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private ClassmateCircleFragment target;

  @UiThread
  public ClassmateCircleFragment_ViewBinding(ClassmateCircleFragment target, View source) {
    this.target = target;

    target.classmateTab = Utils.findRequiredViewAsType(source, R.id.classmate_tab, "field 'classmateTab'", SlidingTabLayout.class);
    target.classmatePage = Utils.findRequiredViewAsType(source, R.id.classmate_page, "field 'classmatePage'", NoScrollViewPager.class);
    target.imgMedia = Utils.findRequiredViewAsType(source, R.id.img_media, "field 'imgMedia'", ImageView.class);
    target.relativeTab = Utils.findRequiredViewAsType(source, R.id.relative_tab, "field 'relativeTab'", RelativeLayout.class);
    target.tvCircleTitle = Utils.findRequiredViewAsType(source, R.id.tv_circle_title, "field 'tvCircleTitle'", TextView.class);
    target.relativeClassMateTitle = Utils.findRequiredViewAsType(source, R.id.relative_class_mate_title, "field 'relativeClassMateTitle'", RelativeLayout.class);
    target.imgMediaTwo = Utils.findRequiredViewAsType(source, R.id.img_media_two, "field 'imgMediaTwo'", ImageView.class);
    // Uses findRequiredView without a type because the statusBar field is a plain View.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.titleTop = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'titleTop'", LinearLayout.class);
    target.recommendTriangle = Utils.findRequiredViewAsType(source, R.id.recommend_trangle, "field 'recommendTriangle'", ImageView.class);
    target.recommendInfo = Utils.findRequiredViewAsType(source, R.id.recommend_info, "field 'recommendInfo'", LinearLayout.class);
    target.totalVotes = Utils.findRequiredViewAsType(source, R.id.total_votes, "field 'totalVotes'", TextView.class);
    target.rlRecommendTip = Utils.findRequiredViewAsType(source, R.id.rl_recommend_tip, "field 'rlRecommendTip'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassmateCircleFragment target = this.target;
    // A second unbind throws here. The reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field leaves the fragment with no references to the old view hierarchy.
    target.classmateTab = null;
    target.classmatePage = null;
    target.imgMedia = null;
    target.relativeTab = null;
    target.tvCircleTitle = null;
    target.relativeClassMateTitle = null;
    target.imgMediaTwo = null;
    target.statusBar = null;
    target.titleTop = null;
    target.recommendTriangle = null;
    target.recommendInfo = null;
    target.totalVotes = null;
    target.rlRecommendTip = null;
  }
}
