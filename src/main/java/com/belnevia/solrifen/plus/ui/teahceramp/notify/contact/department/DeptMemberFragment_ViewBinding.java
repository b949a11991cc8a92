/*
 * Binds the fragment's header, search box, level labels, refresh layout, list, side bar and
 * floating letter from the inflated layout, failing on a missing id or wrong type. The search box
 * and school label both route clicks to onViewClick through debouncing listeners. Those two views
 * are kept here, so unbind can detach their listeners after nulling the fragment's fields. unbind
 * works once; a second call throws.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.department;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.chooseSchool.SideBar;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;

public class DeptMemberFragment_ViewBinding implements Unbinder {
    private DeptMemberFragment target;

    /**
     * Holds the search view, so unbind can remove the listener set on it.
     */
    private View view2131296864;

    /**
     * Holds the school label view for the same listener removal.
     */
    private View view2131297190;

    @UiThread
    public DeptMemberFragment_ViewBinding(final DeptMemberFragment target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_apm_title_bar, "field 'titleBar'", ApmTitleBar.class);
        // The view is looked up once and then cast, so the field and the click listener are
        // attached to the same instance.
        view = Utils.findRequiredView(source, R.id.et_search, "field 'search' and method 'onViewClick'");
        target.search = Utils.castView(view, R.id.et_search, "field 'search'", RelativeLayout.class);
        view2131296864 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_level_school, "field 'levSchool' and method 'onViewClick'");
        target.levSchool = Utils.castView(view, R.id.id_level_school, "field 'levSchool'", TextView.class);
        view2131297190 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.levDepart = Utils.findRequiredViewAsType(source, R.id.id_level_depart, "field 'levDepart'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.id_group_refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_group_recycler, "field 'recyclerView'", RecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
        target.floatLetter = Utils.findRequiredViewAsType(source, R.id.id_float_letter, "field 'floatLetter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeptMemberFragment target = this.target;
        // The target is nulled below, so a repeated unbind fails here rather than calling into
        // views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.search = null;
        target.levSchool = null;
        target.levDepart = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.sideBar = null;
        target.floatLetter = null;

        // Removing the listeners drops the anonymous listeners that capture the fragment, so these
        // views no longer reach it after unbind.
        view2131296864.setOnClickListener(null);
        view2131296864 = null;
        view2131297190.setOnClickListener(null);
        view2131297190 = null;
    }
}
