/*
 * Connects TeacherPersonalFragment to its layout: five view fields are looked up by id, and five
 * row views get click listeners that all forward to onViewClicked. The row views are kept in
 * fields so unbind can detach those listeners, while the looked-up view fields are nulled on the
 * fragment itself. Lookups throw when an id is missing, naming the field or method in the message.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class TeacherPersonalFragment_ViewBinding implements Unbinder {
    private TeacherPersonalFragment fragment;
    /**
     * Held only so unbind can remove the listener it attached; the other four row fields follow
     * the same rule.
     */
    private View personalDataView;
    private View departmentView;
    private View messageView;
    private View settingView;
    private View changeStyleView;

    @UiThread
    public TeacherPersonalFragment_ViewBinding(TeacherPersonalFragment target, View source) {
        this.fragment = target;
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
        target.iv_unread = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'iv_unread'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.rl_personal_data, "method 'onViewClicked'");
        this.personalDataView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before a reset it
        // posts to the main thread has run, so a quick double tap opens one screen instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each listener captures target, so the row view keeps a path to the fragment
                // until unbind clears the listener.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_department, "method 'onViewClicked'");
        this.departmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_message, "method 'onViewClicked'");
        this.messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onViewClicked'");
        this.settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_change_style, "method 'onViewClicked'");
        this.changeStyleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherPersonalFragment target = this.fragment;
        // A second unbind finds the field null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            target.tvHeader = null;
            target.tvName = null;
            target.tvPosition = null;
            target.tvUserId = null;
            target.iv_unread = null;
            // Detaching each listener drops the row view's hold on the fragment through the
            // captured target, not just this binding's reference to the view.
            this.personalDataView.setOnClickListener(null);
            this.personalDataView = null;
            this.departmentView.setOnClickListener(null);
            this.departmentView = null;
            this.messageView.setOnClickListener(null);
            this.messageView = null;
            this.settingView.setOnClickListener(null);
            this.settingView = null;
            this.changeStyleView.setOnClickListener(null);
            this.changeStyleView = null;
        }
    }
}
