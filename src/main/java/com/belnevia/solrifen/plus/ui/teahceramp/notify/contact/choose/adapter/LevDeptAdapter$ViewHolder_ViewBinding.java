/*
 * Fills the name and count text fields of a LevDeptAdapter row holder from its item view and
 * clears them on unbind. A missing id fails the lookup and names the quoted field, and a second
 * unbind throws IllegalStateException.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class LevDeptAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LevDeptAdapter.ViewHolder target;

    @UiThread
    public LevDeptAdapter$ViewHolder_ViewBinding(LevDeptAdapter.ViewHolder target, View source) {
        this.target = target;

        //noinspection R.id
        target.dptName = Utils.findRequiredViewAsType(source, R.id.id_dept_name, "field 'dptName'", TextView.class);
        //noinspection R.id
        target.dptCount = Utils.findRequiredViewAsType(source, R.id.id_dept_count, "field 'dptCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LevDeptAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target here is what makes a repeated unbind hit the check above.
        this.target = null;

        target.dptName = null;
        target.dptCount = null;
    }
}
