/*
 * Butter Knife binding for one list row. It looks up the seven child views of a row by id, stores
 * them in the ViewHolder's fields and clears them on unbind. Binding and unbinding are tied to one
 * holder instance, and unbind can run only once.
 */
package com.belnevia.solrifen.plus.ui.mediainnerinfo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevia.solrifen.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class MediaInnerInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MediaInnerInfoAdapter.ViewHolder viewHolder;

  @UiThread
  public MediaInnerInfoAdapter$ViewHolder_ViewBinding(MediaInnerInfoAdapter.ViewHolder viewHolder,
      View source) {
    this.viewHolder = viewHolder;

    // Each lookup throws if the row layout lacks the id or the view has a different type. The
    // summary view must therefore be an HtmlTextView in the row layout.
    viewHolder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    viewHolder.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    viewHolder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    viewHolder.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", HtmlTextView.class);
    viewHolder.tvWatchMore = Utils.findRequiredViewAsType(source, R.id.tv_watch_more, "field 'tvWatchMore'", TextView.class);
    viewHolder.llAttachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'llAttachment'", LinearLayout.class);
    viewHolder.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaInnerInfoAdapter.ViewHolder viewHolder = this.viewHolder;
    // The holder reference doubles as the bound flag: once it is null, calling unbind again
    // throws.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields so that a repeated call is caught by the check
    // above.
    this.viewHolder = null;

    viewHolder.tvTime = null;
    viewHolder.ivImg = null;
    viewHolder.tvTitle = null;
    viewHolder.tvSummary = null;
    viewHolder.tvWatchMore = null;
    viewHolder.llAttachment = null;
    viewHolder.llContainer = null;
  }
}
