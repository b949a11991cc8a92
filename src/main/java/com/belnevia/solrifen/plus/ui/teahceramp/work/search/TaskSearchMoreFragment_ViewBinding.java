/*
 * Binds the views of the search screen layout into TaskSearchMoreFragment's fields and routes
 * back-button clicks to onViewClicked. unbind then clears those fields and the click listener, and
 * it may run only once per binding.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.widget.IconCenterEditText;

public class TaskSearchMoreFragment_ViewBinding implements Unbinder {
    private TaskSearchMoreFragment target;

    private View backView;

    @UiThread
    public TaskSearchMoreFragment_ViewBinding(final TaskSearchMoreFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup: if the id is missing from the layout, the quoted field and method
        // names are used in the error it raises.
        view = Utils.findRequiredView(source, R.id.id_back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.id_back, "field 'back'", ImageView.class);
        backView = view;
        // Butter Knife's debouncing listener drops a click that arrives while a previous click is
        // still being handled, so the back button cannot finish the activity twice from one double
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", IconCenterEditText.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.id_search_recycler, "field 'rvList'", RecyclerView.class);
        target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.id_search_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskSearchMoreFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.etSearch = null;
        target.rvList = null;
        target.twinkRefresh = null;

        // The listener is removed through the saved view because the fragment's back field has
        // just been cleared; otherwise the view would keep a reference to the fragment.
        backView.setOnClickListener(null);
        backView = null;
    }
}
