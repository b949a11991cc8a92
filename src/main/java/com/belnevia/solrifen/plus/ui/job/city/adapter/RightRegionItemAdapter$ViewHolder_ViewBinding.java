/*
 * Connects the name text and check icon of a RightRegionItemAdapter row to its holder and nulls
 * them on unbind(). Binding must happen once per holder, and unbind() may run only once.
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

public class RightRegionItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RightRegionItemAdapter.ViewHolder target;
    
    @UiThread
    public RightRegionItemAdapter$ViewHolder_ViewBinding(RightRegionItemAdapter.ViewHolder target, View source) {
        this.target = target;
        
        target.tvRegionName = Utils.findRequiredViewAsType(source,
                R.id.tv_region_name, "field 'tvRegionName'", TextView.class);
        // Each lookup throws if the id is absent or has the wrong view type, so item_region_right
        // must hold both views.
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check,
                "field 'ivCheck'", ImageView.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        RightRegionItemAdapter.ViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // After this line target is null, so a repeated unbind() ends at the check above.
        this.target = null;
        
        target.tvRegionName = null;
        target.ivCheck = null;
    }
}
