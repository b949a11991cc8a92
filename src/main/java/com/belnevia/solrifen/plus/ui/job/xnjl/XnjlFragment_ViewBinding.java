package com.belnevia.solrifen.plus.ui.job.xnjl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.ClearEditText;
import com.belnevia.solrifen.plus.widget.TitleBar;

import unnamed.ViewFinder;

/**
 * Copies each view of the fragment layout into the matching field of the fragment.
 */
public class XnjlFragment_ViewBinding implements Unbinder {
    private XnjlFragment target;

    /**
     * Must run on the UI thread with the inflated layout as source.
     */
    @UiThread
    public XnjlFragment_ViewBinding(XnjlFragment target, View source) {
        this.target = target;

        target.titleBar = ViewFinder.findViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.etName = ViewFinder.findViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
        target.tvSchoolName = ViewFinder.findViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
        target.llSchoolName = ViewFinder.findViewAsType(source, R.id.ll_school_name, "field 'llSchoolName'", LinearLayout.class);
        target.tvRankGrade = ViewFinder.findViewAsType(source, R.id.tv_rank_grade, "field 'tvRankGrade'", TextView.class);
        target.llRankGrade = ViewFinder.findViewAsType(source, R.id.ll_rank_grade, "field 'llRankGrade'", LinearLayout.class);
        target.tvObtainTime = ViewFinder.findViewAsType(source, R.id.tv_obtain_time, "field 'tvObtainTime'", TextView.class);
        target.llObtainTime = ViewFinder.findViewAsType(source, R.id.ll_obtain_time, "field 'llObtainTime'", LinearLayout.class);
        target.etDesc = ViewFinder.findViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
        target.tvWriteLimit = ViewFinder.findViewAsType(source, R.id.tv_write_limit, "field 'tvWriteLimit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XnjlFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call fails the check above.
        this.target = null;

        // Drops every view reference so the fragment holds no views after its layout is gone.
        target.titleBar = null;
        target.etName = null;
        target.tvSchoolName = null;
        target.llSchoolName = null;
        target.tvRankGrade = null;
        target.llRankGrade = null;
        target.tvObtainTime = null;
        target.llObtainTime = null;
        target.etDesc = null;
        target.tvWriteLimit = null;
    }
}
