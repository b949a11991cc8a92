/*
 * Connects TeacherApplyOpenFragment's six view fields to the views in its layout, then clears them
 * again. The constructor looks each one up by id in source, and unbind sets them to null so the
 * fragment no longer holds the views.
 */
package com.belnevia.solrifen.plus.ui.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class TeacherApplyOpenFragment_ViewBinding implements Unbinder {
    private TeacherApplyOpenFragment target;

    @UiThread
    public TeacherApplyOpenFragment_ViewBinding(TeacherApplyOpenFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from source or
        // the view is not the declared type.
        target.school_name_et = Utils.findRequiredViewAsType(source, R.id.school_name_et, "field 'school_name_et'", EditText.class);
        target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
        target.work_number_et = Utils.findRequiredViewAsType(source, R.id.work_number_et, "field 'work_number_et'", EditText.class);
        target.work_name_et = Utils.findRequiredViewAsType(source, R.id.work_name_et, "field 'work_name_et'", EditText.class);
        target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
        target.commit_btn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commit_btn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherApplyOpenFragment target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.school_name_et = null;
        target.name_et = null;
        target.work_number_et = null;
        target.work_name_et = null;
        target.phone_et = null;
        target.commit_btn = null;
    }
}
