/*
 * Binds the fragment's eleven view fields from the inflated layout and clears them again on
 * unbind. Each lookup uses Butter Knife's required lookup, which fails if the id is missing or the
 * view has another type.
 */
package com.belnevia.solrifen.plus.ui.job.qzyx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class QzyxFragment_ViewBinding implements Unbinder {
  private QzyxFragment target;

  @UiThread
  public QzyxFragment_ViewBinding(QzyxFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvGzdd = Utils.findRequiredViewAsType(source, R.id.tv_gzdd, "field 'tvGzdd'", TextView.class);
    target.llGzdd = Utils.findRequiredViewAsType(source, R.id.ll_gzdd, "field 'llGzdd'", LinearLayout.class);
    target.tvGzlx = Utils.findRequiredViewAsType(source, R.id.tv_gzlx, "field 'tvGzlx'", TextView.class);
    target.llGzlx = Utils.findRequiredViewAsType(source, R.id.ll_gzlx, "field 'llGzlx'", LinearLayout.class);
    target.tvSxts = Utils.findRequiredViewAsType(source, R.id.tv_sxts, "field 'tvSxts'", TextView.class);
    target.llSxts = Utils.findRequiredViewAsType(source, R.id.ll_sxts, "field 'llSxts'", LinearLayout.class);
    target.tvSxxz = Utils.findRequiredViewAsType(source, R.id.tv_sxxz, "field 'tvSxxz'", TextView.class);
    target.llSxxz = Utils.findRequiredViewAsType(source, R.id.ll_sxxz, "field 'llSxxz'", LinearLayout.class);
    target.tvQzxz = Utils.findRequiredViewAsType(source, R.id.tv_qzxz, "field 'tvQzxz'", TextView.class);
    target.llQzxz = Utils.findRequiredViewAsType(source, R.id.ll_qzxz, "field 'llQzxz'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QzyxFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the destroyed view hierarchy be collected while the
    // fragment object stays alive.
    target.titleBar = null;
    target.tvGzdd = null;
    target.llGzdd = null;
    target.tvGzlx = null;
    target.llGzlx = null;
    target.tvSxts = null;
    target.llSxts = null;
    target.tvSxxz = null;
    target.llSxxz = null;
    target.tvQzxz = null;
    target.llQzxz = null;
  }
}
