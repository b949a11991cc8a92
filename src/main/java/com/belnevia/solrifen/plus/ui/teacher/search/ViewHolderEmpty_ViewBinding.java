/*
 * Looks up the four views of the empty-result layout by id and assigns them to a ViewHolderEmpty's
 * fields, failing if one is missing or of the wrong type. Unbind later sets those fields to null.
 * One instance binds one holder, and unbind is allowed once.
 */
package com.belnevia.solrifen.plus.ui.teacher.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.tagview.TagContainerLayout;

public class ViewHolderEmpty_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so that repeated calls can be detected.
   */
  private ViewHolderEmpty viewHolder;

  @UiThread
  public ViewHolderEmpty_ViewBinding(ViewHolderEmpty viewHolderEmpty, View source) {
    this.viewHolder = viewHolderEmpty;
    viewHolderEmpty.tvSorry = Utils.findRequiredViewAsType(source, R.id.tv_sorry, "field 'tvSorry'", TextView.class);
    viewHolderEmpty.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    viewHolderEmpty.tagPeopleAsk = Utils.findRequiredViewAsType(source, R.id.tag_people_ask, "field 'tagPeopleAsk'", TagContainerLayout.class);
    viewHolderEmpty.llPeopleAsk = Utils.findRequiredViewAsType(source, R.id.ll_people_ask, "field 'llPeopleAsk'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderEmpty viewHolderEmpty = this.viewHolder;
    if (viewHolderEmpty == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a later unbind on this binding throws instead of clearing the
    // fields again.
    this.viewHolder = null;

    viewHolderEmpty.tvSorry = null;
    viewHolderEmpty.tvFeedback = null;
    viewHolderEmpty.tagPeopleAsk = null;
    viewHolderEmpty.llPeopleAsk = null;
  }
}
