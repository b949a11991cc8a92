/*
 * Binds the search fragment's annotated view fields to views found under a root view, and routes
 * clicks on the back icon and the four category labels to the fragment's onViewClicked. unbind
 * reverses this by clearing the fields and listeners, and may be called only once.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.widget.IconCenterEditText;

/**
 * One instance binds one fragment. Keeping the clickable views as fields lets unbind detach their
 * listeners after the fragment's own fields are cleared.
 */
public class NoticeSearchFragment_ViewBinding implements Unbinder {

    private NoticeSearchFragment fragmentTarget;
    private View backView;
    private View receiveView;
    private View sendView;
    private View contactView;
    private View groupView;

    /**
     * findRequiredView throws if an id is missing from the layout. The quoted field and method
     * names appear only in that error message.
     */
    @UiThread
    public NoticeSearchFragment_ViewBinding(final NoticeSearchFragment target, View source) {
        this.fragmentTarget = target;

        target.categoryArea = Utils.findRequiredViewAsType(source, R.id.id_category_area, "field 'categoryArea'", RelativeLayout.class);
        View viewId_back = Utils.findRequiredView(source, R.id.id_back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(viewId_back, R.id.id_back, "field 'back'", ImageView.class);
        this.backView = viewId_back;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so rapid taps call onViewClicked once.
        viewId_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", IconCenterEditText.class);
        target.div0 = Utils.findRequiredView(source, R.id.id_vertical_div_0, "field 'div0'");
        View viewId_receive = Utils.findRequiredView(source, R.id.id_receive_notice, "field 'receive' and method 'onViewClicked'");
        target.receive = Utils.castView(viewId_receive, R.id.id_receive_notice, "field 'receive'", TextView.class);
        this.receiveView = viewId_receive;
        viewId_receive.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View viewId_send = Utils.findRequiredView(source, R.id.id_send_notice, "field 'send' and method 'onViewClicked'");
        target.send = Utils.castView(viewId_send, R.id.id_send_notice, "field 'send'", TextView.class);
        this.sendView = viewId_send;
        viewId_send.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View viewId_contact = Utils.findRequiredView(source, R.id.id_contact, "field 'contact' and method 'onViewClicked'");
        target.contact = Utils.castView(viewId_contact, R.id.id_contact, "field 'contact'", TextView.class);
        this.contactView = viewId_contact;
        viewId_contact.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View viewId_group = Utils.findRequiredView(source, R.id.id_group, "field 'group' and method 'onViewClicked'");
        target.group = Utils.castView(viewId_group, R.id.id_group, "field 'group'", TextView.class);
        this.groupView = viewId_group;
        viewId_group.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The fragment's initViews relies on this field, so this binding must run before
        // onViewCreated reaches initViews.
        target.noticeRecycler = Utils.findRequiredViewAsType(source, R.id.id_notice_recycler, "field 'noticeRecycler'", RecyclerView.class);
    }

    /**
     * A second call throws IllegalStateException because fragmentTarget is already null. Each held
     * view has its listener removed before the reference is dropped, so the views no longer call
     * into the fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        NoticeSearchFragment target = this.fragmentTarget;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragmentTarget = null;
            target.categoryArea = null;
            target.back = null;
            target.etSearch = null;
            target.div0 = null;
            target.receive = null;
            target.send = null;
            target.contact = null;
            target.group = null;
            target.noticeRecycler = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.receiveView.setOnClickListener(null);
            this.receiveView = null;
            this.sendView.setOnClickListener(null);
            this.sendView = null;
            this.contactView.setOnClickListener(null);
            this.contactView = null;
            this.groupView.setOnClickListener(null);
            this.groupView = null;
        }
    }
}
