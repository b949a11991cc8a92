/*
 * Connects TeacherNotifyPublishFragment to its layout. Ten view fields are looked up by id with
 * their expected types, and four views send their clicks to the fragment's onViewClicked through
 * DebouncingOnClickListener, which drops rapid repeat taps. unbind sets the ten fields to null and
 * removes the four listeners, using view references held here for that purpose.
 */
package com.belnevia.solrifen.plus.ui.teahceramp.notify.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.ui.teahceramp.EditTextWithScrollView;
import com.belnevia.solrifen.widget.NestLinearLayout;

public class TeacherNotifyPublishFragment_ViewBinding implements Unbinder {
  private TeacherNotifyPublishFragment target;

  /**
   * The clickable views are kept because only linearAttachment also has a field on the fragment,
   * and unbind needs all four to remove their listeners.
   */
  private View linearAttachmentView;

  private View llAddRecivicerView;

  private View idBarBackView;

  private View idBarRightTextView;

  @UiThread
  public TeacherNotifyPublishFragment_ViewBinding(final TeacherNotifyPublishFragment target,
      View source) {
    this.target = target;

    View view;
    target.etContent = Utils.findRequiredViewAsType(source, R.id.publish_product_content, "field 'etContent'", EditTextWithScrollView.class);
    target.tvWordsCount = Utils.findRequiredViewAsType(source, R.id.tv_words_count, "field 'tvWordsCount'", TextView.class);
    target.taoNestLinear = Utils.findRequiredViewAsType(source, R.id.tao_nest_linear, "field 'taoNestLinear'", NestLinearLayout.class);
    target.attachmentNum = Utils.findRequiredViewAsType(source, R.id.attachment_num, "field 'attachmentNum'", TextView.class);
    // linear_attachment is both a field and a click source, so it is found once, cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.linear_attachment, "field 'linearAttachment' and method 'onViewClicked'");
    target.linearAttachment = Utils.castView(view, R.id.linear_attachment, "field 'linearAttachment'", LinearLayout.class);
    linearAttachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on, so one onViewClicked receives each of the four views.
        target.onViewClicked(v);
      }
    });
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    target.imgArrowRightGrey = Utils.findRequiredViewAsType(source, R.id.img_arrow_right_grey, "field 'imgArrowRightGrey'", ImageView.class);
    target.taoScrollview = Utils.findRequiredViewAsType(source, R.id.tao_scrollview, "field 'taoScrollview'", ScrollView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.selUnAuthTip = Utils.findRequiredViewAsType(source, R.id.id_accept_un_auth_tip, "field 'selUnAuthTip'", TextView.class);
    // This view and the two below are click sources only, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.ll_add_recivicer, "method 'onViewClicked'");
    llAddRecivicerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_bar_back, "method 'onViewClicked'");
    idBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_bar_right_text, "method 'onViewClicked'");
    idBarRightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherNotifyPublishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind fail at the check above.
    this.target = null;

    target.etContent = null;
    target.tvWordsCount = null;
    target.taoNestLinear = null;
    target.attachmentNum = null;
    target.linearAttachment = null;
    target.recyclerList = null;
    target.imgArrowRightGrey = null;
    target.taoScrollview = null;
    target.tv_count = null;
    target.selUnAuthTip = null;

    // Removing the listeners stops these views from calling into the fragment after unbind; the
    // kept references are then dropped.
    linearAttachmentView.setOnClickListener(null);
    linearAttachmentView = null;
    llAddRecivicerView.setOnClickListener(null);
    llAddRecivicerView = null;
    idBarBackView.setOnClickListener(null);
    idBarBackView = null;
    idBarRightTextView.setOnClickListener(null);
    idBarRightTextView = null;
  }
}
