/*
 * Fills the short name, full name, department and remove fields of a SelMemberAdapter row holder
 * from its item view and clears them on unbind. Each id must exist in the row layout as a
 * TextView, or the lookup fails and names the quoted field.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class SelMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SelMemberAdapter.ViewHolder target;

    @UiThread
    public SelMemberAdapter$ViewHolder_ViewBinding(SelMemberAdapter.ViewHolder target, View source) {
        this.target = target;

        //noinspection R.id
        target.selShort = Utils.findRequiredViewAsType(source, R.id.id_member_short, "field 'selShort'", TextView.class);
        //noinspection R.id
        target.selName = Utils.findRequiredViewAsType(source, R.id.id_member_name, "field 'selName'", TextView.class);
        //noinspection R.id
        target.selDept = Utils.findRequiredViewAsType(source, R.id.id_member_dept, "field 'selDept'", TextView.class);
        //noinspection R.id
        target.selRemove = Utils.findRequiredViewAsType(source, R.id.id_member_remove, "field 'selRemove'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelMemberAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target here is what turns a second unbind into an IllegalStateException instead
        // of a silent repeat.
        this.target = null;

        target.selShort = null;
        target.selName = null;
        target.selDept = null;
        target.selRemove = null;
    }
}
