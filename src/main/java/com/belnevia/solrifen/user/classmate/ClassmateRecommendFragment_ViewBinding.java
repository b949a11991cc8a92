/*
 * Fills the fragment's seven view fields from views looked up by id in the given root, and sets
 * them back to null on unbind. Each lookup uses findRequiredViewAsType, which fails if a view is
 * missing or has another type. The quoted field name is used in that error message.
 */
package com.belnevia.solrifen.user.classmate;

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

public class ClassmateRecommendFragment_ViewBinding implements Unbinder {
  private ClassmateRecommendFragment target;

  @UiThread
  public ClassmateRecommendFragment_ViewBinding(ClassmateRecommendFragment target, View source) {
    // The target is kept so unbind can clear the same fragment's fields later.
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.closeTip = Utils.findRequiredViewAsType(source, R.id.close_tip, "field 'closeTip'", ImageView.class);
    target.switchIdentifyTxt = Utils.findRequiredViewAsType(source, R.id.switch_identify_txt, "field 'switchIdentifyTxt'", TextView.class);
    target.warnningTipImg = Utils.findRequiredViewAsType(source, R.id.warnning_tip_img, "field 'warnningTipImg'", ImageView.class);
    target.switchIdentify = Utils.findRequiredViewAsType(source, R.id.switch_identify, "field 'switchIdentify'", RelativeLayout.class);
    target.releaseCircle = Utils.findRequiredViewAsType(source, R.id.release_circle, "field 'releaseCircle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassmateRecommendFragment target = this.target;
    // A second unbind call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, which is what makes a repeated call detectable.
    this.target = null;

    // After this, callRefresh's null check on refreshLayout skips work on the unbound view.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.closeTip = null;
    target.switchIdentifyTxt = null;
    target.warnningTipImg = null;
    target.switchIdentify = null;
    target.releaseCircle = null;
  }
}
