/*
 * Binds the three views of SwitchIdentityFragment by id from a root view, and later clears them.
 * The constructor must run before the fragment touches those fields. unbind sets them back to null
 * and drops its target, so a second unbind throws.
 */
package com.belnevia.solrifen.plus.ui.identity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class SwitchIdentityFragment_ViewBinding implements Unbinder {
    private SwitchIdentityFragment target;

    @UiThread
    public SwitchIdentityFragment_ViewBinding(SwitchIdentityFragment target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing or has another view type, and the error message
        // names the field.
        target.llAddIdentity = Utils.findRequiredViewAsType(source, R.id.ll_add_identity, "field 'llAddIdentity'", LinearLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.rvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rvUser'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SwitchIdentityFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAddIdentity = null;
        target.titleBar = null;
        target.rvUser = null;
    }
}
