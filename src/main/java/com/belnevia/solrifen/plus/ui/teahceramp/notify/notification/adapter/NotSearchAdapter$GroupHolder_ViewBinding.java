/*
 * Fills the two TextView fields of a NotSearchAdapter.GroupHolder from one group row by id, and
 * clears them again in unbind.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class NotSearchAdapter$GroupHolder_ViewBinding implements Unbinder {
  private NotSearchAdapter.GroupHolder groupHolder;

  @UiThread
  public NotSearchAdapter$GroupHolder_ViewBinding(NotSearchAdapter.GroupHolder groupHolder,
                                                   View source) {
    this.groupHolder = groupHolder;

    groupHolder.gpName = Utils.findRequiredViewAsType(source, R.id.id_gp_name, "field 'gpName'", TextView.class);
    groupHolder.gpContain = Utils.findRequiredViewAsType(source, R.id.id_gp_contain, "field 'gpContain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotSearchAdapter.GroupHolder groupHolder = this.groupHolder;
    // The stored reference is cleared before the fields, so a second unbind finds null and throws
    // instead of running twice.
    if (groupHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.groupHolder = null;

    groupHolder.gpName = null;
    groupHolder.gpContain = null;
  }
}
