/*
 * Connects a ViewHolderGuide to the seven views of its guide card and releases them again. This is
 * the binding class that ButterKnife.bind(this, view) creates for ViewHolderGuide.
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

public class ViewHolderGuide_ViewBinding implements Unbinder {
    /**
     * The holder being bound. It is cleared by unbind so that a second unbind can be detected.
     */
    private ViewHolderGuide target;

    @UiThread
    public ViewHolderGuide_ViewBinding(ViewHolderGuide target, View source) {
        this.target = target;

        // Typed lookups find the id in source, check the view's class and throw, naming the field,
        // if the view is missing.
        target.tvGuideName = Utils.findRequiredViewAsType(source, R.id.tv_guide_name, "field 'tvGuideName'", TextView.class);
        target.tvSectionName = Utils.findRequiredViewAsType(source, R.id.tv_section_name, "field 'tvSectionName'", TextView.class);
        target.rvResult = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rvResult'", RecyclerView.class);
        target.tvSeeDetail = Utils.findRequiredViewAsType(source, R.id.tv_see_detail, "field 'tvSeeDetail'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        // The divider and margin fields are plain View, so these lookups require only that the id
        // exists, with no type check.
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
        target.viewMargin = Utils.findRequiredView(source, R.id.view_margin, "field 'viewMargin'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewHolderGuide target = this.target;
        // Unbinding twice throws. The target is copied to a local and cleared before its fields
        // are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling all seven fields drops the holder's references to the card's views. The click
        // listener set on tvSeeDetail stays on that view.
        target.tvGuideName = null;
        target.tvSectionName = null;
        target.rvResult = null;
        target.tvSeeDetail = null;
        target.tvType = null;
        target.viewDivider = null;
        target.viewMargin = null;
    }
}
