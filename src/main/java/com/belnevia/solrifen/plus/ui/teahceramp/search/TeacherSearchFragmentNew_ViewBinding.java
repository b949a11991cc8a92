/*
 * Connects the fragment's @BindView fields to views in the inflated layout and releases them
 * later. The constructor finds each id in source and casts it to the field's type.
 * Utils.findRequiredViewAsType fails with the quoted field description when a view is missing or
 * has another type. unbind nulls every field and the stored target, so a second call throws
 * IllegalStateException rather than running again. A field added to or removed from the fragment
 * needs a matching line in both methods, or the binding and the fragment no longer agree.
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

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.tagview.TagContainerLayout;
import com.belnevia.solrifen.widget.IconCenterEditText;

public class TeacherSearchFragmentNew_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, which marks these bindings as already released.
     */
    private TeacherSearchFragmentNew target;

    @UiThread
    public TeacherSearchFragmentNew_ViewBinding(TeacherSearchFragmentNew target, View source) {
        this.target = target;

        // Each quoted string only names the field in the error message.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'iv_back'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", IconCenterEditText.class);
        target.tvClearAll = Utils.findRequiredViewAsType(source, R.id.tv_clear_all, "field 'tvClearAll'", TextView.class);
        target.tagSearchHistory = Utils.findRequiredViewAsType(source, R.id.tag_search_history, "field 'tagSearchHistory'", TagContainerLayout.class);
        target.rv_people_ask = Utils.findRequiredViewAsType(source, R.id.id_rv_ask, "field 'rv_people_ask'", RecyclerView.class);
        target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
        target.llHistorySearch = Utils.findRequiredViewAsType(source, R.id.ll_history_search, "field 'llHistorySearch'", LinearLayout.class);
        target.llPeopleAsk = Utils.findRequiredViewAsType(source, R.id.ll_people_ask, "field 'llPeopleAsk'", LinearLayout.class);
        target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'llSearchResult'", LinearLayout.class);
        target.ll_headline_result = Utils.findRequiredViewAsType(source, R.id.ll_headline_result, "field 'll_headline_result'", LinearLayout.class);
        target.tvChangeOther = Utils.findRequiredViewAsType(source, R.id.tv_change_other, "field 'tvChangeOther'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherSearchFragmentNew target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call fails at the check above.
        this.target = null;

        // Nulling the fields drops the fragment's references to its view tree.
        target.iv_back = null;
        target.etSearch = null;
        target.tvClearAll = null;
        target.tagSearchHistory = null;
        target.rv_people_ask = null;
        target.twinkRefresh = null;
        target.llHistorySearch = null;
        target.llPeopleAsk = null;
        target.llSearchResult = null;
        target.ll_headline_result = null;
        target.tvChangeOther = null;
        target.llContent = null;
    }
}
