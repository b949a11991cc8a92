/*
 * Connects a NotifiComfirmUserAdapter.ViewHolder to the views of one row. The constructor looks up
 * the header, name and time TextViews by id in the row and stores them in the holder's fields.
 * unbind releases them again.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class NotifiComfirmUserAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NotifiComfirmUserAdapter.ViewHolder target;

    @UiThread
    public NotifiComfirmUserAdapter$ViewHolder_ViewBinding(NotifiComfirmUserAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if source has no view with that id or the
        // view is not a TextView.
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotifiComfirmUserAdapter.ViewHolder target = this.target;
        // The reference is dropped before the fields are nulled, so a second unbind finds null
        // here and fails instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeader = null;
        target.tvName = null;
        target.tvTime = null;
    }
}
