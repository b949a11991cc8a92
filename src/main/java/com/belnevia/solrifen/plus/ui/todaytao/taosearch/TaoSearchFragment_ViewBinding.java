/*
 * Connects TaoSearchFragment's four bound fields to views looked up by id in the given root view,
 * and sets them back to null on unbind. Each lookup is required and typed, so a missing id or a
 * view of the wrong class fails inside the constructor. unbind works once; a second call throws
 * because the fragment reference is cleared on the first call.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taosearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.widget.IconCenterEditText;

public class TaoSearchFragment_ViewBinding implements Unbinder {
    /**
     * Holds the target fragment between binding and unbind, and is set to null once unbind has
     * run.
     */
    private TaoSearchFragment fragment;

    @UiThread
    public TaoSearchFragment_ViewBinding(TaoSearchFragment target, View source) {
        this.fragment = target;

        // The quoted field name is used only in the error message that a failed lookup produces.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", IconCenterEditText.class);
        target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
        target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaoSearchFragment target = this.fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The reference is cleared before the fields, so any later unbind call fails at the check
        // above.
        this.fragment = null;

        target.titleBar = null;
        target.etSearch = null;
        target.rvItems = null;
        target.twinkRefresh = null;
    }
}
