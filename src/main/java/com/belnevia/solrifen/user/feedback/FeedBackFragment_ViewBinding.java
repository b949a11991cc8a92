/*
 * Connects the feedback fragment's view fields to views in its inflated layout and later releases
 * them. The constructor looks up each id under source and stores the cast view on the fragment.
 * unbind must then be called exactly once; it nulls every field so the fragment stops holding
 * views after its layout is gone.
 */
package com.belnevia.solrifen.user.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.widget.draggridview.view.DragGridView;

public class FeedBackFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields are filled. It is set to null in unbind, which is how a
   * repeated unbind is detected.
   */
  private FeedBackFragment target;

  /**
   * Lookups run in the order written, and the first missing or mistyped view throws, leaving the
   * later fields unassigned.
   */
  @UiThread
  public FeedBackFragment_ViewBinding(FeedBackFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not of the given class. The quoted field text is used in that message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.feed_back_scrollview, "field 'scrollView'", ScrollView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.feedback_radio_group, "field 'radioGroup'", RadioGroup.class);
    // Each radio button is looked up from source by its own id rather than through radioGroup, so
    // every one of the four ids must exist in the layout.
    target.flashBackRadiobtn = Utils.findRequiredViewAsType(source, R.id.flash_back_radiobtn, "field 'flashBackRadiobtn'", RadioButton.class);
    target.catonRadiobtn = Utils.findRequiredViewAsType(source, R.id.caton_radiobtn, "field 'catonRadiobtn'", RadioButton.class);
    target.crashRadiobtn = Utils.findRequiredViewAsType(source, R.id.crash_radiobtn, "field 'crashRadiobtn'", RadioButton.class);
    target.otherRadiobtn = Utils.findRequiredViewAsType(source, R.id.other_radiobtn, "field 'otherRadiobtn'", RadioButton.class);
    target.linearHeader = Utils.findRequiredViewAsType(source, R.id.linear_header, "field 'linearHeader'", LinearLayout.class);
    target.kf5cFeedBackTitle = Utils.findRequiredViewAsType(source, R.id.kf5c_feed_back_title, "field 'kf5cFeedBackTitle'", EditText.class);
    target.linearFeedBackTitle = Utils.findRequiredViewAsType(source, R.id.linear_feed_back_title, "field 'linearFeedBackTitle'", LinearLayout.class);
    target.kf5cFeedBackContent = Utils.findRequiredViewAsType(source, R.id.kf5c_feed_back_content, "field 'kf5cFeedBackContent'", EditText.class);
    target.linearFeedBackContent = Utils.findRequiredViewAsType(source, R.id.linear_feed_back_content, "field 'linearFeedBackContent'", LinearLayout.class);
    target.linearPhoto = Utils.findRequiredViewAsType(source, R.id.linear_photo, "field 'linearPhoto'", LinearLayout.class);
    // The view under feedback_grid_view must be the project's DragGridView or a subclass; a plain
    // grid would fail the type check.
    target.dragGridView = Utils.findRequiredViewAsType(source, R.id.feedback_grid_view, "field 'dragGridView'", DragGridView.class);
    target.submitFeedBack = Utils.findRequiredViewAsType(source, R.id.submit_feed_back, "field 'submitFeedBack'", TextView.class);
    target.linearSubmitFeedBack = Utils.findRequiredViewAsType(source, R.id.linear_submit_feed_back, "field 'linearSubmitFeedBack'", LinearLayout.class);
    target.contentNum = Utils.findRequiredViewAsType(source, R.id.content_num, "field 'contentNum'", TextView.class);
    // The field holds the ViewStub itself. Once a stub is inflated it leaves the view hierarchy,
    // so the inflated content has to be reached by another reference.
    target.feedBackStub = Utils.findRequiredViewAsType(source, R.id.feed_back_stub, "field 'feedBackStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackFragment target = this.target;
    // A second call fails here instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is reset in the same order, so adding a binding means
    // adding a line in both places.
    target.titleBar = null;
    target.scrollView = null;
    target.radioGroup = null;
    target.flashBackRadiobtn = null;
    target.catonRadiobtn = null;
    target.crashRadiobtn = null;
    target.otherRadiobtn = null;
    target.linearHeader = null;
    target.kf5cFeedBackTitle = null;
    target.linearFeedBackTitle = null;
    target.kf5cFeedBackContent = null;
    target.linearFeedBackContent = null;
    target.linearPhoto = null;
    target.dragGridView = null;
    target.submitFeedBack = null;
    target.linearSubmitFeedBack = null;
    target.contentNum = null;
    target.feedBackStub = null;
  }
}
