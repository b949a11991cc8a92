/*
 * Looks up the four text views of one member row inside the inflated row view and stores them on
 * the holder, failing at bind time if any id is missing or has the wrong type. unbind clears those
 * fields again and can run only once per binding.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.department;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class DepartMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DepartMemberAdapter.ViewHolder target;

    @UiThread
    public DepartMemberAdapter$ViewHolder_ViewBinding(DepartMemberAdapter.ViewHolder target,
        View source) {
        this.target = target;

        target.dptShort = Utils.findRequiredViewAsType(source, R.id.id_dpt_name_short, "field 'dptShort'", TextView.class);
        target.dptName = Utils.findRequiredViewAsType(source, R.id.id_dpt_name, "field 'dptName'", TextView.class);
        target.dptNO = Utils.findRequiredViewAsType(source, R.id.id_dpt_number, "field 'dptNO'", TextView.class);
        target.dptAuth = Utils.findRequiredViewAsType(source, R.id.id_dpt_auth, "field 'dptAuth'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DepartMemberAdapter.ViewHolder target = this.target;
        // The target is nulled below, so a second unbind reaches this check and throws instead of
        // silently clearing fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dptShort = null;
        target.dptName = null;
        target.dptNO = null;
        target.dptAuth = null;
    }
}
