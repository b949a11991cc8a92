/*
 * Connects a NotificationAttachmentAdapter.ViewHolder to its row views. The constructor finds the
 * icon ImageView and the name and size TextViews by id and stores them in the holder. unbind
 * clears those fields and marks the binding as used up.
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

public class NotificationAttachmentAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NotificationAttachmentAdapter.ViewHolder target;

    @UiThread
    public NotificationAttachmentAdapter$ViewHolder_ViewBinding(NotificationAttachmentAdapter.ViewHolder target,
                                                                View source) {
        this.target = target;

        // The quoted text names the field in the exception thrown when the id is absent from
        // source or the view has another type.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationAttachmentAdapter.ViewHolder target = this.target;
        // A binding can be cleared only once; a repeated call finds target already null and
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping target before clearing the fields makes this binding unusable afterwards.
        this.target = null;

        target.ivIcon = null;
        target.tvName = null;
        target.tvSize = null;
    }
}
