/*
 * Butter Knife binding for XnjlFragment: the constructor looks up each view of the fragment's
 * layout by id and assigns it to the matching package-private field, and unbind later clears every
 * one of those fields. Because the fragment's code reads these fields directly, it may only touch
 * them between construction of this binding and unbind.
 */
package com.belnevia.solrifen.plus.ui.job.xnjl;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.ClearEditText;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class XnjlFragment_ViewBinding implements Unbinder {
    private XnjlFragment target;

    @UiThread
    public XnjlFragment_ViewBinding(XnjlFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is missing from the
        // layout or the view has a different type, so a layout mismatch fails here rather than
        // later.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
        target.llSchoolName = Utils.findRequiredViewAsType(source, R.id.ll_school_name, "field 'llSchoolName'", LinearLayout.class);
        target.tvRankGrade = Utils.findRequiredViewAsType(source, R.id.tv_rank_grade, "field 'tvRankGrade'", TextView.class);
        target.llRankGrade = Utils.findRequiredViewAsType(source, R.id.ll_rank_grade, "field 'llRankGrade'", LinearLayout.class);
        target.tvObtainTime = Utils.findRequiredViewAsType(source, R.id.tv_obtain_time, "field 'tvObtainTime'", TextView.class);
        target.llObtainTime = Utils.findRequiredViewAsType(source, R.id.ll_obtain_time, "field 'llObtainTime'", LinearLayout.class);
        target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
        target.tvWriteLimit = Utils.findRequiredViewAsType(source, R.id.tv_write_limit, "field 'tvWriteLimit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        XnjlFragment target = this.target;
        // A second unbind throws because the first call already cleared the stored target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields is what makes a repeated unbind detectable.
        this.target = null;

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
