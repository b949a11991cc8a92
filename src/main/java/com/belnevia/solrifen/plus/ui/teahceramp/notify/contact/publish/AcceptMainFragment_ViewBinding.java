/*
 * Binds AcceptMainFragment's view fields to views found by id under the given root and routes
 * clicks on the select-all box, the summary text and the confirm button to onViewClicked. The
 * constructor fills the fields and attaches the listeners, and unbind undoes both. unbind works
 * once per instance and throws if called again.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;

public class AcceptMainFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; setting it to null is what marks the bindings as cleared.
     */
    private AcceptMainFragment target;

    /**
     * Kept so unbind can detach the click listeners after the target's own fields have been
     * nulled.
     */
    private View selAllMemberView;
    private View buildInfoView;
    private View buildOkView;

    @UiThread
    public AcceptMainFragment_ViewBinding(final AcceptMainFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must contain each of these ids with a matching view class.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_apm_title_bar, "field 'titleBar'", ApmTitleBar.class);
        target.acceptRoot = Utils.findRequiredViewAsType(source, R.id.id_accept_root, "field 'acceptRoot'", RelativeLayout.class);
        target.acceptIncludeTop = Utils.findRequiredViewAsType(source, R.id.id_accept_top, "field 'acceptIncludeTop'", RelativeLayout.class);
        target.acceptContent = Utils.findRequiredViewAsType(source, R.id.id_accept_content, "field 'acceptContent'", FrameLayout.class);
        target.acceptBottom = Utils.findRequiredViewAsType(source, R.id.id_accept_bottom, "field 'acceptBottom'", RelativeLayout.class);
        target.unAuthTip = Utils.findRequiredViewAsType(source, R.id.id_accept_un_auth_tip, "field 'unAuthTip'", TextView.class);
        // A clickable view is found once, cast into its field, and kept here so the same instance
        // receives the listener.
        view = Utils.findRequiredView(source, R.id.id_sel_all_member, "field 'allSel' and method 'onViewClicked'");
        target.allSel = Utils.castView(view, R.id.id_sel_all_member, "field 'allSel'", CheckBox.class);
        selAllMemberView = view;
        // DebouncingOnClickListener ignores further clicks until its next main-thread pass, so a
        // fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.allTip = Utils.findRequiredViewAsType(source, R.id.id_sel_all, "field 'allTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.id_gp_build_info, "field 'selInfo' and method 'onViewClicked'");
        target.selInfo = Utils.castView(view, R.id.id_gp_build_info, "field 'selInfo'", TextView.class);
        buildInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_gp_build_ok, "field 'build' and method 'onViewClicked'");
        target.build = Utils.castView(view, R.id.id_gp_build_ok, "field 'build'", TextView.class);
        buildOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AcceptMainFragment target = this.target;
        // A second unbind fails here instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.acceptRoot = null;
        target.acceptIncludeTop = null;
        target.acceptContent = null;
        target.acceptBottom = null;
        target.unAuthTip = null;
        target.allSel = null;
        target.allTip = null;
        target.selInfo = null;
        target.build = null;

        // Removing the listeners drops the last references they hold back to the fragment.
        selAllMemberView.setOnClickListener(null);
        selAllMemberView = null;
        buildInfoView.setOnClickListener(null);
        buildInfoView = null;
        buildOkView.setOnClickListener(null);
        buildOkView = null;
    }
}
