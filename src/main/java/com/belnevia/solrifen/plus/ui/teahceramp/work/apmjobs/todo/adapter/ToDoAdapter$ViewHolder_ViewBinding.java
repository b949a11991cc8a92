/*
 * Fills the five view fields of a to-do row holder from its item view by id, and sets them back to
 * null on unbind.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.apmjobs.todo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class ToDoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ToDoAdapter.ViewHolder holder;

  @UiThread
  public ToDoAdapter$ViewHolder_ViewBinding(ToDoAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // The point field is bound as a plain View because the adapter only changes its background.
    holder.point = Utils.findRequiredView(source, R.id.id_todo_point, "field 'point'");
    holder.type = Utils.findRequiredViewAsType(source, R.id.id_todo_type, "field 'type'", TextView.class);
    holder.time = Utils.findRequiredViewAsType(source, R.id.id_todo_time, "field 'time'", TextView.class);
    holder.content = Utils.findRequiredViewAsType(source, R.id.id_todo_content, "field 'content'", TextView.class);
    // Bound as an ImageView because the adapter swaps its drawable between a normal and a grey
    // attachment icon.
    holder.extra = Utils.findRequiredViewAsType(source, R.id.id_todo_extra, "field 'extra'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToDoAdapter.ViewHolder holder = this.holder;
    // A cleared holder reference means unbind already ran, so calling it again fails with an
    // exception.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.point = null;
    holder.type = null;
    holder.time = null;
    holder.content = null;
    holder.extra = null;
  }
}
