/*
 * Binds the seven views of a colleague row holder: header text, name, user id, info line, group
 * name, an icon image and the group header layout. Each view is looked up by id with a type check.
 * unbind releases every field and the stored holder, and a second call throws because the holder
 * is already gone.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.work.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class MyColleaguesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyColleaguesAdapter.ViewHolder viewHolder;

  @UiThread
  public MyColleaguesAdapter$ViewHolder_ViewBinding(MyColleaguesAdapter.ViewHolder viewHolder,
      View source) {
    this.viewHolder = viewHolder;
    viewHolder.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    viewHolder.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    viewHolder.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    viewHolder.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    viewHolder.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    viewHolder.ivDangyuan = Utils.findRequiredViewAsType(source, R.id.iv_dangyuan, "field 'ivDangyuan'", ImageView.class);
    // The group layout is looked up as a LinearLayout, so the row layout must declare this id on a
    // view of that type or binding fails.
    viewHolder.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyColleaguesAdapter.ViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The stored holder is cleared before the fields, so the guard above catches a repeat call.
    this.viewHolder = null;

    viewHolder.tvHeader = null;
    viewHolder.tvName = null;
    viewHolder.tvUserId = null;
    viewHolder.tvInfo = null;
    viewHolder.tvGroupName = null;
    viewHolder.ivDangyuan = null;
    viewHolder.llGroup = null;
  }
}
