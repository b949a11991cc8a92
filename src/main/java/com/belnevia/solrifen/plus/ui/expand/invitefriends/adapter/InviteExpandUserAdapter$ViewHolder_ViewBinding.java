/*
 * Looks up the four row views of an InviteExpandUserAdapter.ViewHolder by resource id and stores
 * them in its fields, then clears them on unbind. The constructor does every lookup at once, and
 * unbind nulls the same four fields and may run only once per binding.
 */
package com.belnevia.solrifen.plus.ui.expand.invitefriends.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteExpandUserAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
     */
    private InviteExpandUserAdapter.ViewHolder target;

    @UiThread
    public InviteExpandUserAdapter$ViewHolder_ViewBinding(InviteExpandUserAdapter.ViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws with the quoted field name when the id is absent from
        // source or the view is not of the given class.
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvOpt = Utils.findRequiredViewAsType(source, R.id.tv_opt, "field 'tvOpt'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        InviteExpandUserAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a second unbind call finds null and throws instead of
        // silently passing.
        this.target = null;

        target.civAvatar = null;
        target.tvName = null;
        target.tvDesc = null;
        target.tvOpt = null;
    }
}
