/*
 * Connects the publish fragment's fields to views under a given root view and releases them later.
 * The constructor looks up each view by id under source with ButterKnife's Utils helpers. These
 * throw if a required view is missing or, for the typed lookups, of another class, so binding
 * fails at once instead of leaving a null field. unbind reverses this by nulling every field it
 * set, and it may run only once per binding object.
 */
package com.belnevia.solrifen.plus.ui.expand.expandsticker.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.widget.NestLinearLayout;
import com.belnevia.solrifen.widget.draggridview.view.DragGridView;

public class ExpandPublsihFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it stays set until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  private ExpandPublsihFragment target;

  @UiThread
  public ExpandPublsihFragment_ViewBinding(ExpandPublsihFragment target, View source) {
    this.target = target;

    // The quoted text only names the field in the error thrown when the id is absent or the view
    // has the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.publishContent = Utils.findRequiredViewAsType(source, R.id.publish_content, "field 'publishContent'", EditText.class);
    target.tvWordsCount = Utils.findRequiredViewAsType(source, R.id.tv_words_count, "field 'tvWordsCount'", TextView.class);
    target.publishImg = Utils.findRequiredViewAsType(source, R.id.publish_img, "field 'publishImg'", RelativeLayout.class);
    target.publishLink = Utils.findRequiredViewAsType(source, R.id.publish_link, "field 'publishLink'", RelativeLayout.class);
    target.publishGridView = Utils.findRequiredViewAsType(source, R.id.publish_grid_view, "field 'publishGridView'", DragGridView.class);
    // The video area is bound as an uninflated ViewStub; inflating it is left to the fragment.
    target.videoStub = Utils.findRequiredViewAsType(source, R.id.layout_publish_video, "field 'videoStub'", ViewStub.class);
    target.classmateCircleCheckbox = Utils.findRequiredViewAsType(source, R.id.classmate_circle_checkbox, "field 'classmateCircleCheckbox'", CheckBox.class);
    target.classmateCircleAgreed = Utils.findRequiredViewAsType(source, R.id.classmate_circle_agreed, "field 'classmateCircleAgreed'", TextView.class);
    target.classmateCircleSpecification = Utils.findRequiredViewAsType(source, R.id.classmate_circle_specification, "field 'classmateCircleSpecification'", TextView.class);
    target.linearSyncClassmate = Utils.findRequiredViewAsType(source, R.id.linear_sync_classmate, "field 'linearSyncClassmate'", LinearLayout.class);
    target.textNestLinear = Utils.findRequiredViewAsType(source, R.id.text_nest_linear, "field 'textNestLinear'", NestLinearLayout.class);
    target.nestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'nestScrollView'", ScrollView.class);
    // These two are bound as plain View with no type check, so any view class under these ids is
    // accepted.
    target.publishView = Utils.findRequiredView(source, R.id.publish_view, "field 'publishView'");
    target.dragView = Utils.findRequiredView(source, R.id.drag_view, "field 'dragView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandPublsihFragment target = this.target;
    // A second unbind call fails here because the first one already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the fragment outlive its view hierarchy without holding on to
    // the old views.
    target.titleBar = null;
    target.publishContent = null;
    target.tvWordsCount = null;
    target.publishImg = null;
    target.publishLink = null;
    target.publishGridView = null;
    target.videoStub = null;
    target.classmateCircleCheckbox = null;
    target.classmateCircleAgreed = null;
    target.classmateCircleSpecification = null;
    target.linearSyncClassmate = null;
    target.textNestLinear = null;
    target.nestScrollView = null;
    target.publishView = null;
    target.dragView = null;
  }
}
