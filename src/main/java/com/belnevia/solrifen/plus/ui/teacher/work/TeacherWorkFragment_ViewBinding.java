/*
 * Finds the fragment's four bound views in a given root view and stores them in its fields, then
 * clears them again on unbind. The constructor does every lookup at once and unbind reverses them,
 * so the fields hold views only between the two calls.
 */
package com.belnevia.solrifen.plus.ui.teacher.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belnevia.solrifen.R;

public class TeacherWorkFragment_ViewBinding implements Unbinder {
    private TeacherWorkFragment target;

    @UiThread
    public TeacherWorkFragment_ViewBinding(TeacherWorkFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type, so a layout lacking any of these ids stops construction.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.feature_tab, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPage = Utils.findRequiredViewAsType(source, R.id.feature_page, "field 'viewPage'", ViewPager.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.iv_check =Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'iv_check'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherWorkFragment target = this.target;
        // Because target is cleared first, a second unbind throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPage = null;
        target.title = null;
        target.iv_check = null;
    }
}
