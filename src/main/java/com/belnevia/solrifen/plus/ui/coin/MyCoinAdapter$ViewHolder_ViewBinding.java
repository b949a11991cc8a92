/*
 * Binds the three text fields of a coin record row holder from its item view, and clears them on
 * unbind. Each required id must resolve to a TextView. unbind runs once; a second call throws
 * because target is null by then.
 */
package com.belnevia.solrifen.plus.ui.coin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class MyCoinAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private MyCoinAdapter.ViewHolder target;

  @UiThread
  public MyCoinAdapter$ViewHolder_ViewBinding(MyCoinAdapter.ViewHolder target, View source) {
    this.target = target;

    target.item_name_tv = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'item_name_tv'", TextView.class);
    target.item_time_tv = Utils.findRequiredViewAsType(source, R.id.item_time_tv, "field 'item_time_tv'", TextView.class);
    target.item_num_tv = Utils.findRequiredViewAsType(source, R.id.item_num_tv, "field 'item_num_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoinAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_name_tv = null;
    target.item_time_tv = null;
    target.item_num_tv = null;
  }
}
