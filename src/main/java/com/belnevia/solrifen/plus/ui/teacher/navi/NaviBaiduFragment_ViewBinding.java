/*
 * Connects NaviBaiduFragment's titleBar and mapView fields to views in the inflated layout,
 * finding each by id and expected type in the constructor. unbind clears those fields and the
 * stored target, so a second unbind call throws IllegalStateException.
 */
package com.belnevia.solrifen.plus.ui.teacher.navi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class  NaviBaiduFragment_ViewBinding implements Unbinder {
  private NaviBaiduFragment target;

  @UiThread
  public NaviBaiduFragment_ViewBinding(NaviBaiduFragment target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type fails here at bind time, not at first use.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NaviBaiduFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mapView = null;
  }
}
