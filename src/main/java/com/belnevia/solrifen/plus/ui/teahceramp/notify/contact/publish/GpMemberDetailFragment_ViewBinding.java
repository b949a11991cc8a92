/*
 * Connects a GpMemberDetailFragment to its layout: it fills the back, title, count, refreshLayout,
 * recyclerView, sideBar, floatLetter and selectGp fields by id. Two views, the back image and the
 * create-notice text, both send clicks to the same onViewClick, so that method has to tell them
 * apart by view id. unbind nulls all eight fields, then detaches both listeners.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.campus.activity.chooseSchool.SideBar;

public class GpMemberDetailFragment_ViewBinding implements Unbinder {
  private GpMemberDetailFragment target;

  private View backView;

  private View createGroupNoticeView;

  @UiThread
  public GpMemberDetailFragment_ViewBinding(final GpMemberDetailFragment target, View source) {
    this.target = target;

    View view;
    // This screen's back button uses id_bar_back, not the id_back of the search screen.
    view = Utils.findRequiredView(source, R.id.id_bar_back, "field 'back' and method 'onViewClick'");
    target.back = Utils.castView(view, R.id.id_bar_back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.id_bar_title, "field 'title'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.id_bar_count, "field 'count'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.id_group_refresh, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_group_recycler, "field 'recyclerView'", RecyclerView.class);
    // sideBar and floatLetter are only looked up and cast here; no listener is attached to either.
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.floatLetter = Utils.findRequiredViewAsType(source, R.id.id_float_letter, "field 'floatLetter'", TextView.class);
    // The local view variable is reused for the second clickable view. Each listener captures the
    // final target, not view, so reusing it is harmless.
    view = Utils.findRequiredView(source, R.id.id_create_group_notice, "field 'selectGp' and method 'onViewClick'");
    target.selectGp = Utils.castView(view, R.id.id_create_group_notice, "field 'selectGp'", TextView.class);
    createGroupNoticeView = view;
    // Debounced like the back button, and it sends to the same onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GpMemberDetailFragment target = this.target;
    // A second unbind throws, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.count = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.sideBar = null;
    target.floatLetter = null;
    target.selectGp = null;

    // Both stored views are needed here because their fields on the fragment are already null, and
    // clearing the listeners drops their references to the fragment.
    backView.setOnClickListener(null);
    backView = null;
    createGroupNoticeView.setOnClickListener(null);
    createGroupNoticeView = null;
  }
}
