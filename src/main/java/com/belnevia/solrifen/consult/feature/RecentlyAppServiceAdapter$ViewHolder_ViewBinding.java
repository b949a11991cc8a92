package com.belnevia.solrifen.consult.feature;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

/**
 * Implements the butterknife Unbinder for RecentlyAppServiceAdapter.ViewHolder. The constructor
 * assigns the icon, name and recent-tag views found by id in the item view, and unbind nulls them.
 * It throws if unbind is called twice.
 */
public class RecentlyAppServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecentlyAppServiceAdapter.ViewHolder target;

    @UiThread
    public RecentlyAppServiceAdapter$ViewHolder_ViewBinding(RecentlyAppServiceAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // The field ivRecently is bound to the view with id recent_tag.
        target.ivRecently = Utils.findRequiredViewAsType(source, R.id.recent_tag, "field 'ivRecently'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecentlyAppServiceAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvName = null;
        target.ivRecently = null;
    }
}
