/*
 * Finds the seven views of a TaskDoneReadAdapter.ViewHolder inside the given row view by resource
 * id and assigns each to its field. unbind sets the same fields back to null. Every lookup is
 * required: a missing id or an incompatible view type makes the constructor fail, so the bound
 * layout must carry all seven ids.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class TaskDoneReadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskDoneReadAdapter.ViewHolder target;

  @UiThread
  public TaskDoneReadAdapter$ViewHolder_ViewBinding(TaskDoneReadAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivAttchment = Utils.findRequiredViewAsType(source, R.id.iv_attachment, "field 'ivAttchment'", ImageView.class);
    target.ivReadStatus = Utils.findRequiredViewAsType(source, R.id.iv_read_status, "field 'ivReadStatus'", ImageView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvAttachmentCount = Utils.findRequiredViewAsType(source, R.id.tv_attachment_count, "field 'tvAttachmentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDoneReadAdapter.ViewHolder target = this.target;
    // If target is already null, unbind has run before, and the repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes a repeated call detectable by the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvStatus = null;
    target.tvDate = null;
    target.ivAttchment = null;
    target.ivReadStatus = null;
    target.tvSource = null;
    target.tvAttachmentCount = null;
  }
}
