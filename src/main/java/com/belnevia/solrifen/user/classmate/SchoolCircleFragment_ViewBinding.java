/*
 * Assigns five views of `SchoolCircleFragment` from the inflated layout: the refresh layout, list,
 * publish button, tip close button and identity switch. `unbind` nulls them all and may be called
 * only once, because the target reference is cleared on the first call.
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

public class SchoolCircleFragment_ViewBinding implements Unbinder {
    private SchoolCircleFragment schoolCircleFragment;

    @UiThread
    public SchoolCircleFragment_ViewBinding(SchoolCircleFragment target, View source) {
        this.schoolCircleFragment = target;
        // Uses the same `refresh` and `rv_list` ids as `EasySightingFragment`'s binding, but
        // stores them in differently named fields.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
        target.releaseCircle = Utils.findRequiredViewAsType(source, R.id.release_circle, "field 'releaseCircle'", ImageView.class);
        target.closeTip = Utils.findRequiredViewAsType(source, R.id.close_tip, "field 'closeTip'", ImageView.class);
        // The view with id `switch_identify` must be a `RelativeLayout`, or binding fails with an
        // error naming this field.
        target.switchIdentify = Utils.findRequiredViewAsType(source, R.id.switch_identify, "field 'switchIdentify'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SchoolCircleFragment target = this.schoolCircleFragment;
        if (target == null) {
            // Throws on a repeated `unbind`, since the first call already cleared the target.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target reference is cleared before its fields, so every later `unbind` takes the
            // exception branch above.
            this.schoolCircleFragment = null;
            target.refreshLayout = null;
            target.recyclerView = null;
            target.releaseCircle = null;
            target.closeTip = null;
            target.switchIdentify = null;
        }
    }
}
