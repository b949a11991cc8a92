/*
 * Binds the five views of a personal data card holder: name, main and sub title texts, the
 * next-arrow image and the secret checkbox. Each is looked up by id and checked against its
 * expected type. unbind nulls every one of them after clearing the stored holder, so the holder
 * keeps no view references once unbound.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class AmpPersonalDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AmpPersonalDataAdapter.ViewHolder viewHolder;

  @UiThread
  public AmpPersonalDataAdapter$ViewHolder_ViewBinding(AmpPersonalDataAdapter.ViewHolder viewHolder,
      View source) {
    this.viewHolder = viewHolder;
    viewHolder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    viewHolder.tvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tvMainTitle'", TextView.class);
    viewHolder.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    viewHolder.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    viewHolder.secret = Utils.findRequiredViewAsType(source, R.id.id_reward_secret, "field 'secret'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmpPersonalDataAdapter.ViewHolder viewHolder = this.viewHolder;
    // Because the stored holder is nulled first, a second unbind lands here and throws, rather
    // than clearing fields that are already null.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.tvName = null;
    viewHolder.tvMainTitle = null;
    viewHolder.tvSubTitle = null;
    viewHolder.ivNext = null;
    viewHolder.secret = null;
  }
}
