/*
 * Connects a ViewHolderClass to the four views of its inflated card and releases them again. This
 * is the binding class that ButterKnife.bind(this, view) creates for ViewHolderClass.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class ViewHolderClass_ViewBinding implements Unbinder {
    /**
     * The holder being bound. It is cleared by unbind so that a second unbind can be detected.
     */
    private ViewHolderClass target;

    @UiThread
    public ViewHolderClass_ViewBinding(ViewHolderClass target, View source) {
        this.target = target;

        // Each lookup finds the id in source, checks the view's type and throws, naming the field,
        // if the view is missing. A layout lacking any of these ids therefore fails at bind time.
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.tvClassesCount = Utils.findRequiredViewAsType(source, R.id.tv_classes_count, "field 'tvClassesCount'", TextView.class);
        target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewHolderClass target = this.target;
        // Unbinding twice throws. The target is copied to a local and cleared before its fields
        // are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the card's views.
        target.tvDesc = null;
        target.tvDetail = null;
        target.tvClassesCount = null;
        target.rvResult = null;
    }
}
