/*
 * Connects a ViewHolderEmpty to the six views of its no-results card and releases them again. This
 * is the binding class that ButterKnife.bind(this, view) creates for ViewHolderEmpty. Its paging
 * fields and adapter are not touched here.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class ViewHolderEmpty_ViewBinding implements Unbinder {
    /**
     * The holder being bound. It is set in the constructor and cleared by unbind, which lets a
     * repeated unbind be detected.
     */
    private ViewHolderEmpty target;

    @UiThread
    public ViewHolderEmpty_ViewBinding(ViewHolderEmpty target, View source) {
        this.target = target;

        // Each lookup finds the id in source, checks the view's type and throws, naming the field,
        // if the view is absent. The people-ask recycler is looked up by id_all_ask_recycler,
        // although its field is named recyclerView.
        target.tvSorry = Utils.findRequiredViewAsType(source, R.id.tv_sorry, "field 'tvSorry'", TextView.class);
        target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
        target.tvChangeOther = Utils.findRequiredViewAsType(source, R.id.tv_change_other, "field 'tvChangeOther'", TextView.class);
        target.llPeopleAsk = Utils.findRequiredViewAsType(source, R.id.ll_people_ask, "field 'llPeopleAsk'", LinearLayout.class);
        target.iv_amp_search_empty = Utils.findRequiredViewAsType(source, R.id.iv_amp_search_empty, "field 'iv_amp_search_empty'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_all_ask_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewHolderEmpty target = this.target;
        // A second unbind throws because target was already cleared. The local copy keeps the
        // holder reachable while its fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the bound views are nulled. The adapter, question list and listeners attached in
        // the holder's constructor stay as they are.
        target.tvSorry = null;
        target.tvFeedback = null;
        target.tvChangeOther = null;
        target.llPeopleAsk = null;
        target.iv_amp_search_empty = null;
        target.recyclerView = null;
    }
}
