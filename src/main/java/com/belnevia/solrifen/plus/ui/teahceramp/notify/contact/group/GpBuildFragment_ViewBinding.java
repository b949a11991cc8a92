/*
 * Connects GpBuildFragment to its inflated layout. The constructor looks up each required view by
 * id and writes it into the fragment's fields. Clicks on the info and confirm views are routed to
 * onViewClick through debouncing listeners. unbind reverses all of this and may run only once per
 * binding.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;

public class GpBuildFragment_ViewBinding implements Unbinder {
    private GpBuildFragment target;

    /**
     * Both views are kept so that unbind can detach their click listeners.
     */
    private View selInfoView;
    private View gpBuildView;

    @UiThread
    public GpBuildFragment_ViewBinding(final GpBuildFragment target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_apm_title_bar, "field 'titleBar'", ApmTitleBar.class);
        target.acceptIncludeTop = Utils.findRequiredViewAsType(source, R.id.id_apm_top, "field 'acceptIncludeTop'", RelativeLayout.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.id_gp_build_container, "field 'container'", FrameLayout.class);
        // One lookup serves both the selInfo field and the click binding; the description string
        // names both for the error reported when the view is absent.
        View infoView = Utils.findRequiredView(source, R.id.id_gp_build_info, "field 'selInfo' and method 'onViewClick'");
        target.selInfo = Utils.castView(infoView, R.id.id_gp_build_info, "field 'selInfo'", TextView.class);
        selInfoView = infoView;
        infoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        View okView = Utils.findRequiredView(source, R.id.id_gp_build_ok, "field 'gpBuild' and method 'onViewClick'");
        target.gpBuild = Utils.castView(okView, R.id.id_gp_build_ok, "field 'gpBuild'", TextView.class);
        gpBuildView = okView;
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        target.unAuthTip = Utils.findRequiredViewAsType(source, R.id.id_accept_un_auth_tip, "field 'unAuthTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GpBuildFragment target = this.target;

        // The binding has already been cleared and the target set to null, so a second unbind
        // throws instead of running again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.acceptIncludeTop = null;
        target.container = null;
        target.selInfo = null;
        target.gpBuild = null;
        target.unAuthTip = null;

        // Removing the listeners stops these views from keeping the fragment reachable through the
        // click callbacks.
        selInfoView.setOnClickListener(null);
        selInfoView = null;

        gpBuildView.setOnClickListener(null);
        gpBuildView = null;

    }
}
