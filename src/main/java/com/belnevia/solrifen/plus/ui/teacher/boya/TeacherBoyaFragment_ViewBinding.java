/*
 * Connects the fragment's bound view fields to the views in its layout and releases them again.
 * The constructor looks up each id in the source view and assigns it, cast to the field's type.
 * unbind clears those same fields.
 */
package com.belnevia.solrifen.plus.ui.teacher.boya;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;

public class TeacherBoyaFragment_ViewBinding implements Unbinder {
  private TeacherBoyaFragment target;

  @UiThread
  public TeacherBoyaFragment_ViewBinding(TeacherBoyaFragment target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rvRobot = Utils.findRequiredViewAsType(source, R.id.rv_robot, "field 'rvRobot'", RecyclerView.class);
    target.twinkRefresh = Utils.findRequiredViewAsType(source, R.id.twink_refresh, "field 'twinkRefresh'", TwinklingRefreshLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    target.ivInputType = Utils.findRequiredViewAsType(source, R.id.iv_input_type, "field 'ivInputType'", ImageView.class);
    target.llInputText = Utils.findRequiredViewAsType(source, R.id.ll_input_text, "field 'llInputText'", LinearLayout.class);
    target.tvInputVoice = Utils.findRequiredViewAsType(source, R.id.tv_input_voice, "field 'tvInputVoice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherBoyaFragment target = this.target;
    // Unbinding works only once. The target is cleared first, so a second call throws, and then
    // each view field is nulled so the fragment no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvRobot = null;
    target.twinkRefresh = null;
    target.etInput = null;
    target.btnSend = null;
    target.llInput = null;
    target.ivInputType = null;
    target.llInputText = null;
    target.tvInputVoice = null;
  }
}
