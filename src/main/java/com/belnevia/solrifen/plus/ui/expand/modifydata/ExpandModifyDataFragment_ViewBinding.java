/*
 * Binds the fragment's twelve annotated view fields to views in its inflated layout and clears
 * them again. The constructor looks up each id in source and casts the view to the field's type;
 * findRequiredViewAsType throws, naming the field, when a view is missing or has the wrong type.
 * unbind drops its reference to the fragment first and then nulls every field, so the fragment no
 * longer holds the views.
 */
package com.belnevia.solrifen.plus.ui.expand.modifydata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.widget.NestLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ExpandModifyDataFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are set here. A null value marks the bindings as already cleared.
   */
  private ExpandModifyDataFragment target;

  @UiThread
  public ExpandModifyDataFragment_ViewBinding(ExpandModifyDataFragment target, View source) {
    this.target = target;

    target.expandBacgroundImg = Utils.findRequiredViewAsType(source, R.id.expand_bacground_img, "field 'expandBacgroundImg'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.expandAvatar = Utils.findRequiredViewAsType(source, R.id.expand_avatar, "field 'expandAvatar'", CircleImageView.class);
    target.expandUserName = Utils.findRequiredViewAsType(source, R.id.expand_user_name, "field 'expandUserName'", EditText.class);
    target.expandUserSignature = Utils.findRequiredViewAsType(source, R.id.expand_user_signature, "field 'expandUserSignature'", EditText.class);
    target.inputNum = Utils.findRequiredViewAsType(source, R.id.input_num, "field 'inputNum'", TextView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
    target.relativeSure = Utils.findRequiredViewAsType(source, R.id.relative_sure, "field 'relativeSure'", LinearLayout.class);
    target.infoTxt = Utils.findRequiredViewAsType(source, R.id.info_txt, "field 'infoTxt'", TextView.class);
    target.nestLinearLayout = Utils.findRequiredViewAsType(source, R.id.nest_linear_layout, "field 'nestLinearLayout'", NestLinearLayout.class);
    target.nestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'nestScrollView'", ScrollView.class);
    target.clickUploadTxt = Utils.findRequiredViewAsType(source, R.id.click_upload_txt, "field 'clickUploadTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandModifyDataFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandBacgroundImg = null;
    target.titleBar = null;
    target.expandAvatar = null;
    target.expandUserName = null;
    target.expandUserSignature = null;
    target.inputNum = null;
    target.sure = null;
    target.relativeSure = null;
    target.infoTxt = null;
    target.nestLinearLayout = null;
    target.nestScrollView = null;
    target.clickUploadTxt = null;
  }
}
