/*
 * Connects the checkbox and three TextViews of a MemberAdapter row to its ViewHolder and releases
 * them. ButterKnife.bind in the holder reaches this constructor. unbind nulls target first, so a
 * second call throws.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.publish.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class MemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberAdapter.ViewHolder target;

  @UiThread
  public MemberAdapter$ViewHolder_ViewBinding(MemberAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the quoted field when the id is missing
    // or belongs to a view of another class.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.id_sel_all_member, "field 'checkBox'", CheckBox.class);
    target.selShort = Utils.findRequiredViewAsType(source, R.id.id_sel_name_short, "field 'selShort'", TextView.class);
    target.selName = Utils.findRequiredViewAsType(source, R.id.id_sel_name, "field 'selName'", TextView.class);
    target.selAuth = Utils.findRequiredViewAsType(source, R.id.id_sel_auth, "field 'selAuth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.selShort = null;
    target.selName = null;
    target.selAuth = null;
  }
}
