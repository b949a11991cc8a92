/*
 * Looks up the fragment's title bar and school list in the inflated layout and assigns them to its
 * fields, then clears those fields again on unbind.
 */
package com.belnevia.solrifen.user.homepage.schoollist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class SchoolListFragment_ViewBinding implements Unbinder {
    private SchoolListFragment target;

    @UiThread
    public SchoolListFragment_ViewBinding(SchoolListFragment target, View source) {
        this.target = target;
        // Throws if no view with this id exists or it has another type; the quoted text names the
        // field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.schoolList = Utils.findRequiredViewAsType(source, R.id.school_list, "field 'schoolList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SchoolListFragment target = this.target;
        // A second unbind fails here, because the first one sets the target reference to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleBar = null;
        target.schoolList = null;
    }
}
