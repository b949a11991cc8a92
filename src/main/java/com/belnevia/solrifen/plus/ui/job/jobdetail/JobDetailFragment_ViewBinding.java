/*
 * Connects JobDetailFragment's annotated fields and click methods to the views of its layout, and
 * later releases them. The constructor finds each required view in source by id, casts it to the
 * field's type and assigns it on the target. The three clickable containers also get listeners
 * that forward to jumpCompanyDetail, favorite or deliver. unbind may run only once: it clears the
 * fields and listeners, and a second call throws.
 */
package com.belnevia.solrifen.plus.ui.job.jobdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class JobDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private JobDetailFragment target;

    /**
     * The clickable views are kept here so that unbind can remove their listeners after it has
     * cleared the target's fields.
     */
    private View llCompanyView;
    private View rlFavoriteView;
    private View rlDeliverView;

    @UiThread
    public JobDetailFragment_ViewBinding(JobDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has a different type.
        // The quoted text names the field in that error.
        target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tv_job_name, "field 'tvJobName'", TextView.class);
        target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tv_salary, "field 'tvSalary'", TextView.class);
        target.tvJobType = Utils.findRequiredViewAsType(source, R.id.tv_job_type, "field 'tvJobType'", TextView.class);
        target.tvJobInfo = Utils.findRequiredViewAsType(source, R.id.tv_job_info, "field 'tvJobInfo'", TextView.class);
        target.tvHireNum = Utils.findRequiredViewAsType(source, R.id.tv_hire_num, "field 'tvHireNum'", TextView.class);
        target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tvWorkTime'", TextView.class);
        target.ivCompanyLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivCompanyLogo'", ImageView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvJobNum = Utils.findRequiredViewAsType(source, R.id.tv_job_num, "field 'tvJobNum'", TextView.class);
        target.tvJobDesc = Utils.findRequiredViewAsType(source, R.id.tv_job_desc, "field 'tvJobDesc'", TextView.class);
        View view;
        // Found as a plain View first, so that one reference can be cast into the field,
        // remembered for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.ll_company, "field 'llCompany' and method 'jumpCompanyDetail'");
        target.llCompany = Utils.castView(view, R.id.ll_company, "field 'llCompany'", LinearLayout.class);
        llCompanyView = view;
        // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap calls
        // the target method only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.jumpCompanyDetail();
            }
        });
        target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'ivFavorite'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_favorite, "field 'rlFavorite' and method 'favorite'");
        target.rlFavorite = Utils.castView(view, R.id.rl_favorite, "field 'rlFavorite'", RelativeLayout.class);
        rlFavoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.favorite();
            }
        });
        target.tvDeliver = Utils.findRequiredViewAsType(source, R.id.tv_deliver, "field 'tvDeliver'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_deliver, "field 'rlDeliver' and method 'deliver'");
        target.rlDeliver = Utils.castView(view, R.id.rl_deliver, "field 'rlDeliver'", RelativeLayout.class);
        rlDeliverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.deliver();
            }
        });
    }

    /**
     * Clears all bindings so the fragment no longer holds the views. A second call finds target
     * already null and throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        JobDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvJobName = null;
        target.tvSalary = null;
        target.tvJobType = null;
        target.tvJobInfo = null;
        target.tvHireNum = null;
        target.tvWorkTime = null;
        target.ivCompanyLogo = null;
        target.tvCompanyName = null;
        target.tvJobNum = null;
        target.tvJobDesc = null;
        target.llCompany = null;
        target.ivFavorite = null;
        target.rlFavorite = null;
        target.tvDeliver = null;
        target.rlDeliver = null;

        // Each listener holds the target through its anonymous class, so removing the listeners
        // drops those references from the views.
        llCompanyView.setOnClickListener(null);
        llCompanyView = null;
        rlFavoriteView.setOnClickListener(null);
        rlFavoriteView = null;
        rlDeliverView.setOnClickListener(null);
        rlDeliverView = null;
    }
}
