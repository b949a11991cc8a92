package com.belnevia.solrifen.consult.feature;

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
import com.belnevia.solrifen.plus.widget.AutoTextView;

/**
 * Implements the butterknife Unbinder for FeatureFragment. The constructor looks up eight views in
 * the source view by id and assigns each to the matching fragment field. unbind clears those
 * fields again. A binding can be unbound only once.
 */
public class FeatureFragment_ViewBinding implements Unbinder {
    private FeatureFragment target;

    @UiThread
    public FeatureFragment_ViewBinding(FeatureFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception when an id is absent or of another type;
        // the quoted field name is used in that message.
        target.platformTitle = Utils.findRequiredViewAsType(source, R.id.platform_title, "field 'platformTitle'", AutoTextView.class);
        target.tenantTitle = Utils.findRequiredViewAsType(source, R.id.tenant_title, "field 'tenantTitle'", TextView.class);
        target.ivBoya = Utils.findRequiredViewAsType(source, R.id.iv_boya, "field 'ivBoya'", ImageView.class);
        target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'rightIcon'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        target.featureIndicator = Utils.findRequiredViewAsType(source, R.id.feature_indicator, "field 'featureIndicator'", TextView.class);
        target.titleTop = Utils.findRequiredViewAsType(source, R.id.title_top, "field 'titleTop'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeatureFragment target = this.target;
        // A second unbind call finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so any later unbind is caught by the check
        // above.
        this.target = null;

        target.platformTitle = null;
        target.tenantTitle = null;
        target.ivBoya = null;
        target.rightIcon = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.featureIndicator = null;
        target.titleTop = null;
    }
}
