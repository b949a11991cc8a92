/*
 * Connects the fragment's annotated fields and its onViewClick handler to views in the layout, and
 * undoes that in unbind. The constructor looks up each required view by id and fails if one is
 * missing or has the wrong type. It keeps the three clickable views so unbind can detach their
 * listeners. unbind may run only once.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.group;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.chooseSchool.SideBar;

public class AmpGroupFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null target also marks the bindings as released.
     */
    private AmpGroupFragment target;

    /**
     * The three views that received click listeners, kept so unbind can remove them.
     */
    private View backView;
    private View createView;
    private View searchView;

    @UiThread
    public AmpGroupFragment_ViewBinding(final AmpGroupFragment target, View source) {
        this.target = target;

        View view;
        // The description string becomes part of the exception message if the id is absent from
        // the layout.
        view = Utils.findRequiredView(source, R.id.id_bar_back, "field 'back' and method 'onViewClick'");
        target.back = Utils.castView(view, R.id.id_bar_back, "field 'back'", ImageView.class);
        backView = view;
        // The debouncing listener filters rapid repeat clicks and forwards the rest to
        // onViewClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_bar_right_text, "field 'create' and method 'onViewClick'");
        target.create = Utils.castView(view, R.id.id_bar_right_text, "field 'create'", TextView.class);
        createView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_search, "field 'editText' and method 'onViewClick'");
        target.editText = Utils.castView(view, R.id.et_search, "field 'editText'", RelativeLayout.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        // These views are only assigned to fields; they get no click handlers.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.id_group_refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_group_recycler, "field 'recyclerView'", RecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
        target.floatLetter = Utils.findRequiredViewAsType(source, R.id.id_float_letter, "field 'floatLetter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AmpGroupFragment target = this.target;
        // A second unbind call throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.create = null;
        target.editText = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.sideBar = null;
        target.floatLetter = null;

        // Detaching the listeners stops the views from holding references to the fragment through
        // their click handlers.
        backView.setOnClickListener(null);
        backView = null;
        createView.setOnClickListener(null);
        createView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
