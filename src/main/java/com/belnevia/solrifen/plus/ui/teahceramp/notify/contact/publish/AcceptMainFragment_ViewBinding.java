package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

/**
 * Looks up the fragment's views, wires their clicks, and releases them all in unbind.
 */
public class AcceptMainFragment_ViewBinding implements Unbinder {
    private AcceptMainFragment target;

    private View selAllMemberView;
    private View buildInfoView;
    private View buildOkView;

    @UiThread
    public AcceptMainFragment_ViewBinding(final AcceptMainFragment target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field, and the method where there is one, that each lookup
        // serves.
        target.titleBar = ViewFinder.findRequiredViewAsType(source, R.id.id_apm_title_bar, "field 'titleBar'", ApmTitleBar.class);
        target.acceptRoot = ViewFinder.findRequiredViewAsType(source, R.id.id_accept_root, "field 'acceptRoot'", RelativeLayout.class);
        target.acceptIncludeTop = ViewFinder.findRequiredViewAsType(source, R.id.id_accept_top, "field 'acceptIncludeTop'", RelativeLayout.class);
        target.acceptContent = ViewFinder.findRequiredViewAsType(source, R.id.id_accept_content, "field 'acceptContent'", FrameLayout.class);
        target.acceptBottom = ViewFinder.findRequiredViewAsType(source, R.id.id_accept_bottom, "field 'acceptBottom'", RelativeLayout.class);
        target.unAuthTip = ViewFinder.findRequiredViewAsType(source, R.id.id_accept_un_auth_tip, "field 'unAuthTip'", TextView.class);
        // Clickable views are kept here so their listeners can be removed in unbind.
        view = ViewFinder.findRequiredView(source, R.id.id_sel_all_member, "field 'allSel' and method 'onViewClicked'");
        target.allSel = ViewFinder.castView(view, R.id.id_sel_all_member, "field 'allSel'", CheckBox.class);
        selAllMemberView = view;
        // All three clickable views share one handler, which tells them apart by id.
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.allTip = ViewFinder.findRequiredViewAsType(source, R.id.id_sel_all, "field 'allTip'", TextView.class);
        view = ViewFinder.findRequiredView(source, R.id.id_gp_build_info, "field 'selInfo' and method 'onViewClicked'");
        target.selInfo = ViewFinder.castView(view, R.id.id_gp_build_info, "field 'selInfo'", TextView.class);
        buildInfoView = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.id_gp_build_ok, "field 'build' and method 'onViewClicked'");
        target.build = ViewFinder.castView(view, R.id.id_gp_build_ok, "field 'build'", TextView.class);
        buildOkView = view;
        view.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws, because the target is already null. The fields are cleared so the
        // fragment holds no stale views after the binding is released.
        AcceptMainFragment target = this.target;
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

        selAllMemberView.setOnClickListener(null);
        selAllMemberView = null;
        buildInfoView.setOnClickListener(null);
        buildInfoView = null;
        buildOkView.setOnClickListener(null);
        buildOkView = null;
    }
}
