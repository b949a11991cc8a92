/*
 * Looks up the nine views of MakerOrderFragment by id in the inflated layout and assigns them to
 * its fields, and unbind clears them again. Each lookup requires the view to exist with the given
 * type, and the quoted field name appears in the error when it does not.
 */
package com.belnevia.solrifen.plus.ui.todaytao.makerorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class MakerOrderFragment_ViewBinding implements Unbinder {
    private MakerOrderFragment target;

    @UiThread
    public MakerOrderFragment_ViewBinding(MakerOrderFragment target, View source) {
        // Kept so unbind can reach the same fragment; null afterwards marks the bindings as
        // cleared.
        this.target = target;

        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.ivOrderAdd = Utils.findRequiredViewAsType(source, R.id.iv_order_add, "field 'ivOrderAdd'", ImageView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.ivOrderMinus = Utils.findRequiredViewAsType(source, R.id.iv_order_minus, "field 'ivOrderMinus'", ImageView.class);
        target.tvOrderDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_desc, "field 'tvOrderDesc'", TextView.class);
        target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MakerOrderFragment target = this.target;
        // A second unbind throws instead of clearing again, because target is nulled before the
        // fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views once the bindings are
        // cleared.
        target.ivImg = null;
        target.tvTitle = null;
        target.tvPrice = null;
        target.ivOrderAdd = null;
        target.tvOrderNum = null;
        target.ivOrderMinus = null;
        target.tvOrderDesc = null;
        target.tvAllPrice = null;
        target.tvOrder = null;
    }
}
