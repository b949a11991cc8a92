/*
 * Fills the six view fields of an AttachmentAdapter row holder from the row's view and releases
 * them again. The constructor finds each view by id and casts it to the declared type, failing if
 * one is missing or of another type. unbind sets all six fields to null and detaches the holder
 * from this binding.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class AttachmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AttachmentAdapter.ViewHolder target;

  @UiThread
  public AttachmentAdapter$ViewHolder_ViewBinding(AttachmentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgAttachment = Utils.findRequiredViewAsType(source, R.id.img_attachment, "field 'imgAttachment'", ImageView.class);
    target.nameAttachment = Utils.findRequiredViewAsType(source, R.id.name_attachment, "field 'nameAttachment'", TextView.class);
    target.imgMark = Utils.findRequiredViewAsType(source, R.id.img_mark, "field 'imgMark'", ImageView.class);
    target.delAttachment = Utils.findRequiredViewAsType(source, R.id.del_attachment, "field 'delAttachment'", TextView.class);
    target.reuploadAttachment = Utils.findRequiredViewAsType(source, R.id.reupload_attachment, "field 'reuploadAttachment'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachmentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind call fail at the check above.
    this.target = null;

    target.imgAttachment = null;
    target.nameAttachment = null;
    target.imgMark = null;
    target.delAttachment = null;
    target.reuploadAttachment = null;
    target.tvTips = null;
  }
}
