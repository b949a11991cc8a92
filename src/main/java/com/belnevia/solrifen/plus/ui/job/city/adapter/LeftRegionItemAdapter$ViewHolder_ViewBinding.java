/*
 * Connects the single name TextView of a LeftRegionItemAdapter row to its holder field and clears
 * it on unbind(). A second unbind() throws IllegalStateException.
 */
package com.belnevia.solrifen.plus.ui.job.city.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class LeftRegionItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LeftRegionItemAdapter.ViewHolder target;
    
    @UiThread
    public LeftRegionItemAdapter$ViewHolder_ViewBinding(LeftRegionItemAdapter.ViewHolder target, View source) {
        this.target = target;
        
        // Throws IllegalStateException if the row has no tv_region_name or it is not a TextView.
        target.tvRegionName = Utils.findRequiredViewAsType(source,
                R.id.tv_region_name, "field 'tvRegionName'", TextView.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        LeftRegionItemAdapter.ViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes repeat calls fail at the check above.
        this.target = null;
        
        target.tvRegionName = null;
    }
}
