/*
 * ButterKnife binding for CreateTopicStausActivity: it finds the title bar, the three status
 * panels and the reason text. It routes clicks on tv_reapply and tv_look to the single
 * onViewClicked(View), which switches on the clicked view's id. unbind clears the fields and both
 * listeners and throws if called twice.
 */
package com.belnevia.solrifen.user.classmate.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class CreateTopicStausActivity_ViewBinding implements Unbinder {
  private CreateTopicStausActivity target;

  private View viewReapply;

  private View viewLook;

  @UiThread
  public CreateTopicStausActivity_ViewBinding(final CreateTopicStausActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.llWait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'llWait'", LinearLayout.class);
    target.llRefuesed = Utils.findRequiredViewAsType(source, R.id.ll_refuesed, "field 'llRefuesed'", LinearLayout.class);
    target.llSuccess = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'llSuccess'", LinearLayout.class);
    target.tvRefusedReason = Utils.findRequiredViewAsType(source, R.id.tv_refused_reason, "field 'tvRefusedReason'", TextView.class);
    // No field holds these buttons, so the views are kept only to detach their listeners in
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_reapply, "method 'onViewClicked'");
    viewReapply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onViewClicked tell the two buttons apart by getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look, "method 'onViewClicked'");
    viewLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    CreateTopicStausActivity target = this.target;
    // A null target means unbind already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.llWait = null;
    target.llRefuesed = null;
    target.llSuccess = null;
    target.tvRefusedReason = null;

    viewReapply.setOnClickListener(null);
    viewReapply = null;
    viewLook.setOnClickListener(null);
    viewLook = null;
  }
}
