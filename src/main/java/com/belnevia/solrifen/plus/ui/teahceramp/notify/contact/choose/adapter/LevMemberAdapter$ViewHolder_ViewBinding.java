/*
 * Fills the check box, short name, full name and authorization label fields of a LevMemberAdapter
 * row holder from its item view, and clears them on unbind. Each id must exist in the row layout
 * with the named widget type. Otherwise the lookup fails and names the quoted field.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class LevMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LevMemberAdapter.ViewHolder target;

    @UiThread
    public LevMemberAdapter$ViewHolder_ViewBinding(LevMemberAdapter.ViewHolder target, View source) {
        this.target = target;

        //noinspection R.id
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.id_sel_all_member, "field 'checkBox'", CheckBox.class);
        //noinspection R.id
        target.selShort = Utils.findRequiredViewAsType(source, R.id.id_sel_name_short, "field 'selShort'", TextView.class);
        //noinspection R.id
        target.selName = Utils.findRequiredViewAsType(source, R.id.id_sel_name, "field 'selName'", TextView.class);
        //noinspection R.id
        target.selAuth = Utils.findRequiredViewAsType(source, R.id.id_sel_auth, "field 'selAuth'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LevMemberAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields makes a second unbind throw IllegalStateException
        // instead of passing silently.
        this.target = null;

        target.checkBox = null;
        target.selShort = null;
        target.selName = null;
        target.selAuth = null;
    }
}
