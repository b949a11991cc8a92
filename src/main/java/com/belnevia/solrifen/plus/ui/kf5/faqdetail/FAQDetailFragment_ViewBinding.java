/*
 * Connects FAQDetailFragment's four annotated view fields to views in its inflated layout and
 * clears them again. The constructor looks up each id in the source view and casts it to the
 * field's type, and Utils.findRequiredViewAsType fails when a view is missing. unbind nulls the
 * fields and its own target so the fragment holds no views after the layout is gone.
 */
package com.belnevia.solrifen.plus.ui.kf5.faqdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

public class FAQDetailFragment_ViewBinding implements Unbinder {
  private FAQDetailFragment target;

  @UiThread
  public FAQDetailFragment_ViewBinding(FAQDetailFragment target, View source) {
    this.target = target;

    target.kf5DetailTitle = Utils.findRequiredViewAsType(source, R.id.kf5_detail_title, "field 'kf5DetailTitle'", TextView.class);
    target.kf5DetailContent = Utils.findRequiredViewAsType(source, R.id.kf5_detail_content, "field 'kf5DetailContent'", WebView.class);
    target.faqFeedBack = Utils.findRequiredViewAsType(source, R.id.faq_feed_back, "field 'faqFeedBack'", TextView.class);
    target.linearManualCustomerService = Utils.findRequiredViewAsType(source, R.id.linear_manual_customer_service, "field 'linearManualCustomerService'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FAQDetailFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding is unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kf5DetailTitle = null;
    target.kf5DetailContent = null;
    target.faqFeedBack = null;
    target.linearManualCustomerService = null;
  }
}
