/*
 * Attaches the views of an inflated layout to the view fields of a TaoPublishFragment, and later
 * releases them. The constructor finds each field's view by id inside source and checks it against
 * the field's class. unbind sets every one of those fields, and the stored fragment, to null.
 * unbind may run only once per binding. Any layout used with this fragment must contain every
 * listed id with a view of a compatible class.
 */
package com.belnevia.solrifen.plus.ui.todaytao.taopublish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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

public class TaoPublishFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled. unbind sets it to null, and that null is what a second
   * unbind call detects.
   */
  private TaoPublishFragment target;

  @UiThread
  public TaoPublishFragment_ViewBinding(TaoPublishFragment target, View source) {
    // Stored before the lookups so that unbind can reach the same fragment later.
    this.target = target;

    // The title bar view must be a TitleBar. A view of another class at this id makes the lookup
    // throw, with the field name in the message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvWordsCount = Utils.findRequiredViewAsType(source, R.id.tv_words_count, "field 'tvWordsCount'", TextView.class);
    target.publishProductTitle = Utils.findRequiredViewAsType(source, R.id.publish_product_title, "field 'publishProductTitle'", EditText.class);
    target.publishProductContent = Utils.findRequiredViewAsType(source, R.id.publish_product_content, "field 'publishProductContent'", EditText.class);
    target.publishMark = Utils.findRequiredViewAsType(source, R.id.publish_mark, "field 'publishMark'", RelativeLayout.class);
    // All four price and text inputs must be EditText, while tvWordsCount and publishTao only need
    // to be TextView.
    target.currentPrice = Utils.findRequiredViewAsType(source, R.id.current_price, "field 'currentPrice'", EditText.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'oldPrice'", EditText.class);
    target.publishTao = Utils.findRequiredViewAsType(source, R.id.publish_tao, "field 'publishTao'", TextView.class);
    target.linearPublish = Utils.findRequiredViewAsType(source, R.id.linear_publish, "field 'linearPublish'", LinearLayout.class);
    // The field is named dragView but is found by the id publish_grid_view. Only the id decides
    // which view is used.
    target.dragView = Utils.findRequiredViewAsType(source, R.id.publish_grid_view, "field 'dragView'", DragGridView.class);
    target.smallVideoTip = Utils.findRequiredViewAsType(source, R.id.small_video_tip, "field 'smallVideoTip'", ImageView.class);
    // This id must hold a NestLinearLayout and tao_scrollview must hold a ScrollView. A view of
    // another class at either id fails the class check.
    target.taoNestLinear = Utils.findRequiredViewAsType(source, R.id.tao_nest_linear, "field 'taoNestLinear'", NestLinearLayout.class);
    target.taoScrollview = Utils.findRequiredViewAsType(source, R.id.tao_scrollview, "field 'taoScrollview'", ScrollView.class);
    target.sortName = Utils.findRequiredViewAsType(source, R.id.sort_name, "field 'sortName'", TextView.class);
    target.relativeSort = Utils.findRequiredViewAsType(source, R.id.relative_sort, "field 'relativeSort'", RelativeLayout.class);
    // Bound as a CheckBox, so the view at sync_classmate_circle must be one.
    target.syncClassmateCircle = Utils.findRequiredViewAsType(source, R.id.sync_classmate_circle, "field 'syncClassmateCircle'", CheckBox.class);
    target.chanceNum = Utils.findRequiredViewAsType(source, R.id.chance_num, "field 'chanceNum'", TextView.class);
    target.linearSyncClassmate = Utils.findRequiredViewAsType(source, R.id.linear_sync_classmate, "field 'linearSyncClassmate'", LinearLayout.class);
    target.makerPrice = Utils.findRequiredViewAsType(source, R.id.maker_price, "field 'makerPrice'", EditText.class);
    target.linearMakerPrice = Utils.findRequiredViewAsType(source, R.id.linear_maker_price, "field 'linearMakerPrice'", LinearLayout.class);
    target.taoPublishContent = Utils.findRequiredViewAsType(source, R.id.tao_publish_content, "field 'taoPublishContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaoPublishFragment target = this.target;
    // A second unbind throws instead of silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field leaves the fragment holding none of these views after unbind.
    target.titleBar = null;
    target.tvWordsCount = null;
    target.publishProductTitle = null;
    target.publishProductContent = null;
    target.publishMark = null;
    target.currentPrice = null;
    target.oldPrice = null;
    target.publishTao = null;
    target.linearPublish = null;
    target.dragView = null;
    target.smallVideoTip = null;
    target.taoNestLinear = null;
    target.taoScrollview = null;
    target.sortName = null;
    target.relativeSort = null;
    target.syncClassmateCircle = null;
    target.chanceNum = null;
    target.linearSyncClassmate = null;
    target.makerPrice = null;
    target.linearMakerPrice = null;
    target.taoPublishContent = null;
  }
}
