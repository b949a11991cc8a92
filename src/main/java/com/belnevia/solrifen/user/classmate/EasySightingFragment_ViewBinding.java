/*
 * Looks up the four views of `EasySightingFragment` by id in the inflated layout and stores them
 * in the fragment's fields. `unbind` reverses this by clearing those fields, and it may run only
 * once per binding.
 */
package com.belnevia.solrifen.user.classmate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;

public class EasySightingFragment_ViewBinding implements Unbinder {
    private EasySightingFragment easySightingFragment;

    @UiThread
    public EasySightingFragment_ViewBinding(EasySightingFragment target, View source) {
        this.easySightingFragment = target;
        // `findRequiredViewAsType` fails at bind time if the id is missing or the view has another
        // type. The quoted field name is used in that error message.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
        target.releaseCircle = Utils.findRequiredViewAsType(source, R.id.release_circle, "field 'releaseCircle'", ImageView.class);
        target.classmateCircleLayout = Utils.findRequiredViewAsType(source, R.id.classmate_circle_layout, "field 'classmateCircleLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EasySightingFragment target = this.easySightingFragment;
        // A second `unbind` throws, because the target reference is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.easySightingFragment = null;
            target.rvList = null;
            // Nulling `refresh` is what lets `EasySightingFragment`'s response callback detect
            // that the view is gone and skip its work.
            target.refresh = null;
            target.releaseCircle = null;
            target.classmateCircleLayout = null;
        }
    }
}
