/*
 * Binds the three views of a nearby-school row holder and clears them again. The constructor looks
 * up each view in the source by id and casts it to the field's type, failing with the quoted field
 * name if one is missing. unbind() can succeed only once per binding.
 */
package com.belnevia.solrifen.campus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SchoolSelectActivity$TenantInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SchoolSelectActivity.TenantInfoAdapter.ViewHolder target;

  @UiThread
  public SchoolSelectActivity$TenantInfoAdapter$ViewHolder_ViewBinding(SchoolSelectActivity.TenantInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivSchoolIcon = Utils.findRequiredViewAsType(source, 
        R.id.iv_school_icon, "field 'ivSchoolIcon'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, 
        R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, 
        R.id.tv_distance, "field 'tvDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolSelectActivity.TenantInfoAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag: it is nulled before the fields are cleared, so a second
    // unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSchoolIcon = null;
    target.tvName = null;
    target.tvDistance = null;
  }
}
