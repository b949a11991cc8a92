/*
 * Fills the icon, name and recent-tag fields of AppServiceAdapter.ViewHolder from an item view by
 * resource id, and clears them again in unbind, which throws if it is called a second time.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class AppServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AppServiceAdapter.ViewHolder holder;

  @UiThread
  public AppServiceAdapter$ViewHolder_ViewBinding(AppServiceAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    holder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Looked up as a plain View with no cast, because the holder field is typed View.
    holder.ivRecently = Utils.findRequiredView(source, R.id.recent_tag, "field 'ivRecently'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AppServiceAdapter.ViewHolder holder = this.holder;
    // A null holder means unbind has already run once.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.ivIcon = null;
    holder.tvName = null;
    holder.ivRecently = null;
  }
}
