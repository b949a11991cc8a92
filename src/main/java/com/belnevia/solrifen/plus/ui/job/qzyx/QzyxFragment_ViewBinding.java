package com.belnevia.solrifen.plus.ui.job.qzyx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

import unnamed.k;

public class QzyxFragment_ViewBinding implements Unbinder {
  private QzyxFragment target;

  @UiThread
  public QzyxFragment_ViewBinding(QzyxFragment target, View source) {
    this.target = target;

    target.titleBar = k.a(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvGzdd = k.a(source, R.id.tv_gzdd, "field 'tvGzdd'", TextView.class);
    target.llGzdd = k.a(source, R.id.ll_gzdd, "field 'llGzdd'", LinearLayout.class);
    target.tvGzlx = k.a(source, R.id.tv_gzlx, "field 'tvGzlx'", TextView.class);
    target.llGzlx = k.a(source, R.id.ll_gzlx, "field 'llGzlx'", LinearLayout.class);
    target.tvSxts = k.a(source, R.id.tv_sxts, "field 'tvSxts'", TextView.class);
    target.llSxts = k.a(source, R.id.ll_sxts, "field 'llSxts'", LinearLayout.class);
    target.tvSxxz = k.a(source, R.id.tv_sxxz, "field 'tvSxxz'", TextView.class);
    target.llSxxz = k.a(source, R.id.ll_sxxz, "field 'llSxxz'", LinearLayout.class);
    target.tvQzxz = k.a(source, R.id.tv_qzxz, "field 'tvQzxz'", TextView.class);
    target.llQzxz = k.a(source, R.id.ll_qzxz, "field 'llQzxz'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QzyxFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so this instance no longer holds the fragment even before its
    // fields are nulled.
    this.target = null;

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
