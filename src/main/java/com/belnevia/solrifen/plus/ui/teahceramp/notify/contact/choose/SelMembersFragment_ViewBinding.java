/*
 * Connects a SelMembersFragment to the views of its layout. The constructor looks up each required
 * view by id, casts it to its field's type, stores it in the fragment and sends clicks on the
 * continue view to onViewClick; unbind undoes all of this. A missing id or a wrong widget type
 * fails the lookup, and the error names the quoted field. This object holds the fragment and the
 * continue view between the two calls, so unbind can run only once, after the constructor.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class SelMembersFragment_ViewBinding implements Unbinder {
    private SelMembersFragment target;

    /**
     * Kept only so that unbind can detach the click listener set on this view.
     */
    private View continueView;

    @UiThread
    public SelMembersFragment_ViewBinding(final SelMembersFragment target, View source) {
        this.target = target;

        View view;
        //noinspection R.id
        view = Utils.findRequiredView(source, R.id.id_sel_continue, "field 'selContinue' and method 'onViewClick'");
        //noinspection R.id
        target.selContinue = Utils.castView(view, R.id.id_sel_continue, "field 'selContinue'", TextView.class);
        continueView = view;
        // The debouncing listener ignores repeat clicks that arrive before it re-enables itself,
        // so a double tap on continue reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        //noinspection R.id
        target.selTitle = Utils.findRequiredViewAsType(source, R.id.id_bar_title, "field 'selTitle'", TextView.class);
        //noinspection R.id
        target.unAuthArea = Utils.findRequiredViewAsType(source, R.id.id_non_auth_area, "field 'unAuthArea'", RelativeLayout.class);
        //noinspection R.id
        target.unAuthRecycler = Utils.findRequiredViewAsType(source, R.id.id_none_auth_recycler, "field 'unAuthRecycler'", RecyclerView.class);
        //noinspection R.id
        target.authTip = Utils.findRequiredViewAsType(source, R.id.id_acceptor_gp_tip, "field 'authTip'", TextView.class);
        //noinspection R.id
        target.authArea = Utils.findRequiredViewAsType(source, R.id.id_acceptor_gp_area, "field 'authArea'", RelativeLayout.class);
        //noinspection R.id
        target.authRecycler = Utils.findRequiredViewAsType(source, R.id.id_acceptor_gp_recycler, "field 'authRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelMembersFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Because target is nulled before the fields, any later unbind call hits the check above
        // and throws.
        this.target = null;

        target.selContinue = null;
        target.selTitle = null;
        target.unAuthArea = null;
        target.unAuthRecycler = null;
        target.authTip = null;
        target.authArea = null;
        target.authRecycler = null;

        // Detaching the listener drops the view's reference, through the anonymous class, to the
        // fragment.
        continueView.setOnClickListener(null);
        continueView = null;
    }
}
