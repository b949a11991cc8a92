/*
 * Connects NameFragment's titleBar, etName and rvName fields to the title_bar, et_name and rv_name
 * views under the given root. Binding fails if any view is missing or of the wrong type, and
 * unbind clears all three fields.
 */
package com.belnevia.solrifen.plus.ui.job.name;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.ClearEditText;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class NameFragment_ViewBinding implements Unbinder {
    private NameFragment target;

    @UiThread
    public NameFragment_ViewBinding(NameFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
        target.rvName = Utils.findRequiredViewAsType(source, R.id.rv_name, "field 'rvName'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NameFragment target = this.target;
        // Throws on a second unbind, since the first call sets target to null before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.etName = null;
        target.rvName = null;
    }
}
