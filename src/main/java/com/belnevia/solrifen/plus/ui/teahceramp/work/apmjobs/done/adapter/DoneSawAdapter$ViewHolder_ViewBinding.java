/*
 * Fills the four widget fields of a DoneSawAdapter row holder from its row view, and clears them
 * again in unbind. It implements ButterKnife's Unbinder, and each instance can be unbound only
 * once.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.done.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class DoneSawAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DoneSawAdapter.ViewHolder doneSawViewHolder;

  @UiThread
  public DoneSawAdapter$ViewHolder_ViewBinding(DoneSawAdapter.ViewHolder doneSawViewHolder,
      View view) {
    this.doneSawViewHolder = doneSawViewHolder;
    // findRequiredViewAsType fails if the id is missing from the row layout or the view is not of
    // the given class, so all four ids must be present.
    doneSawViewHolder.type = Utils.findRequiredViewAsType(view, R.id.id_todo_type,"field 'type'",TextView.class);
    doneSawViewHolder.time = Utils.findRequiredViewAsType(view, R.id.id_todo_time,"field 'time'",TextView.class);
    doneSawViewHolder.content = Utils.findRequiredViewAsType(view, R.id.id_todo_content,"field 'content'",TextView.class);
    doneSawViewHolder.extra = Utils.findRequiredViewAsType(view, R.id.id_todo_extra,"field 'extra'",ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    DoneSawAdapter.ViewHolder doneSawViewHolder = this.doneSawViewHolder;
    // The holder reference is nulled just below, so a second unbind call throws here instead of
    // clearing the fields twice.
    if (doneSawViewHolder == null) {throw new IllegalStateException("Bindings already cleared.");}
    this.doneSawViewHolder = null;
    doneSawViewHolder.type = null;
    doneSawViewHolder.time = null;
    doneSawViewHolder.content = null;
    doneSawViewHolder.extra = null;
  }
}
