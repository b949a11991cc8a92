/*
 * Connects the row views of a ChooseRegionItemAdapter holder to its fields and clears them again.
 * The constructor looks up both views by id in the row, and unbind() nulls the fields and forgets
 * the holder.
 */
package com.belnevia.solrifen.plus.ui.job.city.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

/**
 * Holds the holder between binding and unbind(); a null target means unbind() has already run.
 */
public class ChooseRegionItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChooseRegionItemAdapter.ViewHolder target;
    
    @UiThread
    public ChooseRegionItemAdapter$ViewHolder_ViewBinding(ChooseRegionItemAdapter.ViewHolder target, View source) {
        this.target = target;
        
        // findRequiredViewAsType throws IllegalStateException when the id is missing from the row
        // or is a different view type, so the row layout must contain both ids.
        target.tvRegionName = Utils.findRequiredViewAsType(source,
                R.id.tv_region_name, "field 'tvRegionName'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close,
                "field 'ivClose'", ImageView.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        ChooseRegionItemAdapter.ViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields makes a second unbind() call fail at the null
        // check above.
        this.target = null;
        
        target.tvRegionName = null;
        target.ivClose = null;
    }
}
