/*
 * Ties AppMessageListFragment's list, refresh layout and title bar fields to views found in the
 * given source view, and releases them in unbind.
 */
package com.belnevia.solrifen.plus.ui.appmsglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class AppMessageListFragment_ViewBinding implements Unbinder {
    private AppMessageListFragment target;

    @UiThread
    public AppMessageListFragment_ViewBinding(AppMessageListFragment target, View source) {
        this.target = target;

        // Each lookup must find a view of the stated type under that id, or it throws an exception
        // that names the field.
        target.lvAppMsg = Utils.findRequiredViewAsType(source, R.id.lv_app_msg, "field 'lvAppMsg'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMessageListFragment target = this.target;
        // Blocks a second unbind: target is read and set to null first, then each view field is
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvAppMsg = null;
        target.refreshLayout = null;
        target.titleBar = null;
    }
}
