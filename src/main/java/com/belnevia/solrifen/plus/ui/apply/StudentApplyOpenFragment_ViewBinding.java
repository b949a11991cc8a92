/*
 * Connects StudentApplyOpenFragment's annotated view fields to its inflated layout and releases
 * them again. The constructor looks up each id under the source view and assigns the result to the
 * matching field, cast to that field's type. unbind drops the fragment reference and nulls every
 * field, so the fragment keeps no views after unbinding.
 */
package com.belnevia.solrifen.plus.ui.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class StudentApplyOpenFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind. Null here marks the bindings as already cleared.
     */
    private StudentApplyOpenFragment target;

    @UiThread
    public StudentApplyOpenFragment_ViewBinding(StudentApplyOpenFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if an id is missing from the layout or the view has a
        // different type. A layout that loses one of these ids therefore fails here at bind time,
        // not later with a null field.
        target.school_name_et = Utils.findRequiredViewAsType(source, R.id.school_name_et, "field 'school_name_et'", EditText.class);
        target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
        target.school_number_et = Utils.findRequiredViewAsType(source, R.id.school_number_et, "field 'school_number_et'", EditText.class);
        target.academy_et = Utils.findRequiredViewAsType(source, R.id.academy_et, "field 'academy_et'", EditText.class);
        target.major_et = Utils.findRequiredViewAsType(source, R.id.major_et, "field 'major_et'", EditText.class);
        target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
        target.grade_tv = Utils.findRequiredViewAsType(source, R.id.grade_tv, "field 'grade_tv'", TextView.class);
        target.grade_ll = Utils.findRequiredViewAsType(source, R.id.grade_ll, "field 'grade_ll'", LinearLayout.class);
        target.commit_btn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commit_btn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentApplyOpenFragment target = this.target;
        // A second unbind fails at this point, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each of the nine fields set in the constructor is cleared here. A field added to one
        // list must be added to the other.
        target.school_name_et = null;
        target.name_et = null;
        target.school_number_et = null;
        target.academy_et = null;
        target.major_et = null;
        target.phone_et = null;
        target.grade_tv = null;
        target.grade_ll = null;
        target.commit_btn = null;
    }
}
