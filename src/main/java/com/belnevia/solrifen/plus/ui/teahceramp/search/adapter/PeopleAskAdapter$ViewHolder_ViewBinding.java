/*
 * Wires the people-ask row holder to its layout. The constructor looks up the single text view by
 * id and stores it in the holder, and unbind later nulls that field so the holder drops its view
 * reference.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class PeopleAskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PeopleAskAdapter.ViewHolder viewHolder;

  @UiThread
  public PeopleAskAdapter$ViewHolder_ViewBinding(PeopleAskAdapter.ViewHolder viewHolder,
      View source) {
    this.viewHolder = viewHolder;
    viewHolder.tvDesc = Utils.findRequiredViewAsType(source, R.id.id_people_ask_info, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleAskAdapter.ViewHolder viewHolder = this.viewHolder;
    // A second unbind finds the stored holder already cleared and throws instead of running twice.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.tvDesc = null;
  }
}
