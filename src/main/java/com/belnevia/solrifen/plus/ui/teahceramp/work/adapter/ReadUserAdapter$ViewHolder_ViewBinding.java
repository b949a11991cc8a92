/*
 * Connects a ReadUserAdapter.ViewHolder to its two row views. The constructor stores the header
 * and name TextViews found by id, and unbind clears them.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class ReadUserAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ReadUserAdapter.ViewHolder target;

    @UiThread
    public ReadUserAdapter$ViewHolder_ViewBinding(ReadUserAdapter.ViewHolder target, View source) {
        this.target = target;

        // A missing id or a view that is not a TextView throws an exception naming the quoted
        // field.
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadUserAdapter.ViewHolder target = this.target;
        // Reached on a second unbind, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeader = null;
        target.tvName = null;
    }
}
