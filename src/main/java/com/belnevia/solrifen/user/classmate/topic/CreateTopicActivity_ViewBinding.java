/*
 * ButterKnife binding for CreateTopicActivity: the constructor looks up each annotated view in
 * source, writes it into the activity's fields, and wires the publish_mark click to onViewClicked.
 * unbind reverses this and may run only once.
 */
package com.belnevia.solrifen.user.classmate.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.widget.TitleBar;
import com.belnevia.solrifen.widget.draggridview.view.DragGridView;

public class CreateTopicActivity_ViewBinding implements Unbinder {
  private CreateTopicActivity target;

  private View viewPublishMark;

  @UiThread
  public CreateTopicActivity_ViewBinding(final CreateTopicActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if an id is missing from the layout or the view has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etTopicTitle = Utils.findRequiredViewAsType(source, R.id.et_topic_title, "field 'etTopicTitle'", EditText.class);
    target.etTopicDesc = Utils.findRequiredViewAsType(source, R.id.et_topic_desc, "field 'etTopicDesc'", EditText.class);
    target.tvWordsCount = Utils.findRequiredViewAsType(source, R.id.tv_words_count, "field 'tvWordsCount'", TextView.class);
    // publish_mark is both a field and a click target, so the view is also kept in viewPublishMark
    // for unbind to detach its listener.
    view = Utils.findRequiredView(source, R.id.publish_mark, "field 'publishMark' and method 'onViewClicked'");
    target.publishMark = Utils.castView(view, R.id.publish_mark, "field 'publishMark'", RelativeLayout.class);
    viewPublishMark = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.dragView = Utils.findRequiredViewAsType(source, R.id.publish_grid_view, "field 'dragView'", DragGridView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CreateTopicActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etTopicTitle = null;
    target.etTopicDesc = null;
    target.tvWordsCount = null;
    target.publishMark = null;
    target.dragView = null;

    viewPublishMark.setOnClickListener(null);
    viewPublishMark = null;
  }
}
