/*
 * Looks up the RecyclerView `rv_list` and the TwinklingRefreshLayout `refresh` in the given root
 * view and assigns them to `LeaveMsgFragment`'s fields. `unbind` nulls them again. Each lookup
 * requires the view to exist with the stated type.
 */
package com.belnevia.solrifen.user.homepage.leavemsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class LeaveMsgFragment_ViewBinding implements Unbinder {
    private LeaveMsgFragment fragment;

    @UiThread
    public LeaveMsgFragment_ViewBinding(LeaveMsgFragment fragment, View source) {
        this.fragment = fragment;
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    }

    @Override
    @CallSuper public void unbind() {
        LeaveMsgFragment fragment = this.fragment;
        // A second `unbind` throws, because the fragment reference is cleared on the first call.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        fragment.recyclerView = null;
        fragment.refreshLayout = null;
    }
}
