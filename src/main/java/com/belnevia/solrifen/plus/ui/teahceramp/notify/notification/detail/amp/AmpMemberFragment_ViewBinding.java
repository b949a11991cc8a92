/*
 * Binds and releases the three views that AmpMemberFragment declares with @BindView, matching each
 * layout id to its field.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.detail.amp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.ApmTitleBar;

public class AmpMemberFragment_ViewBinding implements Unbinder {
	private AmpMemberFragment fragment;

	/**
	 * Each lookup is required and typed: a missing id or a view of the wrong class fails here, and
	 * the quoted field name is used in that error.
	 */
	@UiThread
	public AmpMemberFragment_ViewBinding(AmpMemberFragment fragment, View source) {
		this.fragment = fragment;
		fragment.titleBar = Utils.findRequiredViewAsType(source, R.id.id_apm_title_bar, "field 'titleBar'", ApmTitleBar.class);
		fragment.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.id_msg_slid, "field 'slidingTabLayout'", SlidingTabLayout.class);
		fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// unbind may run only once; a second call finds fragment already null and throws. Clearing
		// the fields drops the fragment's references to the views.
		AmpMemberFragment fragment = this.fragment;
		if (fragment == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.fragment = null;

		fragment.titleBar = null;
		fragment.slidingTabLayout = null;
		fragment.viewPager = null;
	}
}
